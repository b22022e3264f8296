package app.graph.support;

import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.Property;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes value maps.
 */
public final class IntArrays {

    private IntArrays() {
    }

    /**
     * A node map that keeps an int per node index in the given array.
     */
    public static DoubleMap asMap(final int[] values) {
        // The array is indexed by node index, so it needs room for every node's index; writes go
        // straight into the caller's array.
        return new DoubleMap() {
            public Object get(Object node) {
                return Integer.valueOf(values[((GraphNode) node).index()]);
            }

            public int getInt(Object node) {
                return values[((GraphNode) node).index()];
            }

            public double getDouble(Object node) {
                return getInt(node);
            }

            public boolean getBool(Object node) {
                // Any nonzero value is true; setBool stores 1 or 0.
                return getInt(node) != 0;
            }

            public void setObject(Object node, Object value) {
                // The value must be a Number; fractions are cut toward zero.
                setInt(node, ((Number) value).intValue());
            }

            public void setInt(Object node, int value) {
                values[((GraphNode) node).index()] = value;
            }

            public void setDouble(Object node, double value) {
                // The cast truncates toward zero (2.9 gives 2, -2.9 gives -2), clamps to the int
                // range, and turns NaN into 0.
                setInt(node, (int) value);
            }

            public void setBool(Object node, boolean value) {
                setInt(node, value ? 1 : 0);
            }
        };
    }

    /**
     * A map that keeps its values in a hash table, for nodes, edges or any other keys. Unset keys
     * give null, 0 or false.
     */
    public static Property create() {
        // A new HashMap on each call, not shared.
        return new HashedMap(new HashMap());
    }

    /**
     * A map that keeps its values in the given map, through a synchronized view of it; a
     * WeakHashMap lets go of the values of keys that are no longer used elsewhere.
     */
    public static Property synchronizedMap(Map map) {
        // The synchronized view guards each single get and put; the given map's own key handling
        // is kept.
        return new HashedMap(Collections.synchronizedMap(map));
    }

    private static final class HashedMap implements Property, DoubleMap {

        private final Map values;

        HashedMap(Map values) {
            this.values = values;
        }

        public Object get(Object key) {
            return values.get(key);
        }

        public int getInt(Object key) {
            Object value = values.get(key);
            // A missing key gives 0, and a value that is not a Number throws ClassCastException.
            return value == null ? 0 : ((Number) value).intValue();
        }

        public double getDouble(Object key) {
            Object value = values.get(key);
            return value == null ? 0 : ((Number) value).doubleValue();
        }

        public boolean getBool(Object key) {
            Object value = values.get(key);
            // A missing key gives false; a stored value must be a Boolean.
            return value != null && ((Boolean) value).booleanValue();
        }

        public void setObject(Object key, Object value) {
            values.put(key, value);
        }

        public void setInt(Object key, int value) {
            // The value is stored boxed, so getInt after setDouble truncates through
            // Number.intValue.
            values.put(key, Integer.valueOf(value));
        }

        public void setDouble(Object key, double value) {
            values.put(key, Double.valueOf(value));
        }

        public void setBool(Object key, boolean value) {
            values.put(key, Boolean.valueOf(value));
        }
    }
}
