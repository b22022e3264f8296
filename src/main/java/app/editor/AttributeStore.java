package app.editor;

/**
 * this interface is implemented by all objects which
 * want to share the <code>setAttribute/getAttribute</code>
 * mechanism.
 */
public interface AttributeStore {

    /**
     * sets an attribute value.
     */
    public void setAttribute(String key, Object value);
    /**
     * gets an attribute property value to a given key.
     */
    public Object getAttribute2(String key);
    /**
     * removes an attribute.
     */
    public void removeAttribute(String key);
}
