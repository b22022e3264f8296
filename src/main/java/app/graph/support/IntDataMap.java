/*
 * Stores int values per key inside wrapper objects stamped with a version, and treats any value
 * from an older version as the default. Reads go through the source handle, new wrappers are
 * stored through the target mapping, and existing wrappers are updated in place.
 */
package app.graph.support;

import app.treemap.DoubleMap;
import app.treemap.Handle;
import app.treemap.IntMapping;
import app.treemap.Property;
import app.treemap.ValueWriter;

public final class IntDataMap implements DoubleMap, Property {

    private int version;
    private final IntMapping target;
    private final Handle source;
    private int defaultValue;
    private Integer defaultObject;

    public IntDataMap(ValueWriter target, int defaultValue) {
        this(target, target, defaultValue);
    }

    public IntDataMap(Handle source, IntMapping target, int defaultValue) {
        this.source = source;
        this.target = target;
        this.setDefault(defaultValue);
    }

    public void setDefault(int defaultValue) {
        this.defaultValue = defaultValue;
        this.defaultObject = new Integer(defaultValue);
        // Bumping the version invalidates every stored value at once without touching them. For
        // example, setInt(k, 5) under version 1, then setDefault(7) moves to version 2, so
        // getInt(k) returns 7 until k is set again.
        version++;
    }

    public Object get(Object key) {
        VersionedValue v = (VersionedValue) source.get(key);
        if (v == null || v.version != version) return defaultObject;
        return new Integer(v.value);
    }

    public void setObject(Object key, Object value) {
        // Any Number is accepted and truncated by intValue, so 2.9 stores 2.
        setInt(key, ((Number) value).intValue());
    }

    public boolean getBool(Object key) {
        throw new UnsupportedOperationException();
    }

    public double getDouble(Object key) {
        return getInt(key);
    }

    public int getInt(Object key) {
        VersionedValue v = (VersionedValue) source.get(key);
        if (v == null || v.version != version) return defaultValue;
        return v.value;
    }

    public void setBool(Object key, boolean value) {
        throw new UnsupportedOperationException();
    }

    public void setDouble(Object key, double value) {
        throw new UnsupportedOperationException();
    }

    public void setInt(Object key, int value) {
        VersionedValue v = (VersionedValue) source.get(key);
        if (v == null) {
            v = new VersionedValue();
            v.value = value;
            v.version = version;
            target.setObject(key, v);
        } else {
            // Reusing the wrapper restamps it with the current version, reviving a key whose value
            // was invalidated.
            v.value = value;
            v.version = version;
        }
    }
}
