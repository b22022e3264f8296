package app.util;

import app.treemap.DoubleMap;
import app.treemap.Property;

/**
 * A map of the nodes or edges onto a flag that a subclass reads and writes; other kinds of value
 * are not held.
 */
public abstract class BoolAccessor implements DoubleMap, Property {

    public abstract boolean getBool(Object key);

    public abstract void setBool(Object key, boolean value);

    public Object get(Object key) {
        // Boxes the flag, so generic readers get a Boolean.
        return Boolean.valueOf(getBool(key));
    }

    public void setObject(Object key, Object value) {
        // The value must be a non-null Boolean; anything else fails with ClassCastException or
        // NullPointerException.
        setBool(key, ((Boolean) value).booleanValue());
    }

    public int getInt(Object key) {
        // Number access is refused; only flags are held.
        throw new UnsupportedOperationException();
    }

    public void setInt(Object key, int value) {
        throw new UnsupportedOperationException();
    }

    public double getDouble(Object key) {
        throw new UnsupportedOperationException();
    }

    public void setDouble(Object key, double value) {
        throw new UnsupportedOperationException();
    }
}
