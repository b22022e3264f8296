package app.editor;

import java.util.Properties;

/**
 * Gets strings from a {@link Properties} dictionary.
 */
public class PropertiesStringSource extends StringSource {
    private Properties properties;

    /**
     * Creates a new instance of that implementation which accesses
     * the string properties of the given {@link Properties} map.
     */
    public PropertiesStringSource(Properties properties) {
        this.properties = properties;
    }


    /**
     * A key that is not present comes back unchanged, so the lookup never returns null.
     */
    public String getString(String s) {
        String s1 = properties.getProperty(s);
        return s1 != null ? s1 : s;
    }
}
