/*
 * Keeps string attribute name and value pairs in a hash map, with constants that name common
 * attribute keys and shape values. Callers add pairs with setAttribute and read them back by name
 * or by walking the names. The clear method empties the map so one instance can be reused.
 */
package graph.io;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores attribute names and values in a {@link java.util.HashMap}.
 */
public class AttributeMap {

    public final static String TAB_INDEX = "tabindex";
    public final static String ACCESS_KEY = "accesskey";
    public final static String COORDS = "coords";
    public final static String HREF = "href";
    public final static String SHAPE = "shape";
    public final static String ALT = "alt";
    /**
     * Holds the same string as ALT, so both constants address one map entry.
     */
    public final static String ALT_ALIAS = "alt";
    public final static String TITLE = "title";
    public final static String RECT = "rect";
    public final static String CIRCLE = "circle";
    public final static String POLYGON = "polygon";
    public final static String SWF_URL = "swf_url";
    public final static String SWF_TARGET = "swf_target";
    public final static String XLINK_HREF = "xlink:href";

    private Map attributes;

    /**
     * Creates a new, empty attribute map.
     */
    public AttributeMap() {
        this.attributes = new HashMap(1);
    }

    public String getValue(String attribute) {
        // Returns null both for an absent name and for a name stored with a null value;
        // hasAttribute tells these apart.
        return (String) this.attributes.get(attribute);
    }

    public boolean hasAttributes() {
        return !this.attributes.isEmpty();
    }

    public boolean hasAttribute(String attribute) {
        return this.attributes.containsKey(attribute);
    }

    public void setAttribute(String attribute, String value) {
        this.attributes.put(attribute, value);
    }

    /**
     * Walks the live key set in no fixed order; removing through this iterator removes the whole
     * pair.
     */
    public Iterator attributeNames() {
        return this.attributes.keySet().iterator();
    }

    public void clear() {
        this.attributes.clear();
    }

}
