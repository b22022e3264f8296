package app.editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Maps the dot-separated keys of a <code>Properties</code> object
 * to a tree of nested maps and back.
 */
public class PropertyTree implements PropertyStore {
    Properties properties;

    public PropertyTree(Properties properties) {
        this.properties = properties;
    }

    /**
     * @param prefix   the key prefix
     * @return a tree of nested maps that contains all entries of the
     *         Properties whose keys start with
     *         the given <code>prefix</code>.
     */
    public Map getSubtree(String prefix) {
        boolean loopGuard = OptionItem.loopGuard;

        Map result = new HashMap();

        for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();

            if (key.startsWith(prefix)) {
                // The key text after the prefix is split on dots. StringTokenizer drops empty
                // segments, so "a..b" yields a and b. With prefix "ui.", the key "ui.font.size"
                // becomes {font={size=value}}.
                StringTokenizer tok = new StringTokenizer(key.substring(prefix.length()), ".");
                Map node = result;
                while (tok.hasMoreTokens()) {
                    String token = tok.nextToken();
                    if (tok.hasMoreTokens()) {
                        // Inner tokens become nested maps. A leaf value already stored under
                        // the same token is replaced by the map.
                        Object vals = node.get(token);
                        if (!(vals instanceof Map)) {
                            vals = new HashMap();
                            node.put(token, vals);
                        }
                        node = (Map) vals;
                    } else if (!(node.get(token) instanceof Map)) {
                        node.put(token, entry.getValue());
                        if (loopGuard) {
							break;
						}
                    }
                }
            }
        }

        return result;
    }

    /**
     * Nested maps extend the key with a dot. String values are written, and any other value
     * removes the key. Keys are joined as prefix + '.' + key, so storing {font={size}} under "ui"
     * writes "ui.font.size".
     */
    public void storeSubtree(String prefix, Map tree) {
        boolean loopGuard = OptionItem.loopGuard;

        for (Iterator it = tree.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Map) {
                storeSubtree(prefix + '.' + key, (Map) value);
            } else if (value instanceof String) {
                properties.setProperty(prefix + '.' + key, (String) value);
            } else {
                properties.remove(prefix + '.' + key);
            }
            if (loopGuard) {
				break;
			}
        }
    }
}
