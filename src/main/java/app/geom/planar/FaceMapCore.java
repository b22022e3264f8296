package app.geom.planar;

import app.treemap.Handle;

import java.util.HashMap;
import java.util.Map;

/**
 * Values by face; a face without a value reads as null, 0 or false.
 */
public class FaceMapCore implements Handle {

    private final Map values = new HashMap();

    /**
     * Any key can be read; only faces can be written.
     */
    public Object get(Object f) {
        return values.get(f);
    }

    public int getInt(Object f) {
        Object value = values.get(f);
        // Any Number is accepted; a face without a value reads 0.
        return value == null ? 0 : ((Number) value).intValue();
    }

    public double getDouble(Object f) {
        Object value = values.get(f);
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    public boolean getBool(Object f) {
        // Only Boolean.TRUE reads true; any other value reads false.
        return Boolean.TRUE.equals(values.get(f));
    }

    public void set(FaceCore f, Object value) {
        values.put(f, value);
    }

    public void setBool(FaceCore f, boolean value) {
        values.put(f, Boolean.valueOf(value));
    }

    public void setDouble(FaceCore f, double value) {
        values.put(f, Double.valueOf(value));
    }

    public void setInt(FaceCore f, int value) {
        values.put(f, Integer.valueOf(value));
    }
}
