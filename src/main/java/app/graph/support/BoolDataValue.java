package app.graph.support;

import app.treemap.Handle;

/**
 * Data providers that give one value for every key.
 */
public final class BoolDataValue {

    private BoolDataValue() {
    }

    public static Handle of(final Object value) {
        return new Handle() {
            public Object get(Object key) {
                return value;
            }

            public int getInt(Object key) {
                return ((Number) value).intValue();
            }

            public double getDouble(Object key) {
                return ((Number) value).doubleValue();
            }

            public boolean getBool(Object key) {
                return ((Boolean) value).booleanValue();
            }
        };
    }
}
