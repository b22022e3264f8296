/*
 * Holds a name plus AttributeMaps filed under keys of any type. The reset method restores an empty
 * name and no maps, so one instance can be reused.
 */
package graph.io;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups a name together with {@link AttributeMap}s stored per key.
 */
public class ElementAttributes {

    private String name = "";
    private final Map attributesByKey = new HashMap();

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AttributeMap getAttributes(Object key) {
        // Returns null when no map was put under this key.
        return (AttributeMap) this.attributesByKey.get(key);
    }

    public void putAttributes(Object key, AttributeMap attributes) {
        this.attributesByKey.put(key, attributes);
    }

    public void removeAttributes(Object key) {
        this.attributesByKey.remove(key);
    }

    public void reset() {
        this.name = "";
        this.attributesByKey.clear();
    }

}
