package app.graph.support;

import app.treemap.DoubleMap;
import app.treemap.GraphNode;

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
                return getInt(node) != 0;
            }

            public void setObject(Object node, Object value) {
                setInt(node, ((Number) value).intValue());
            }

            public void setInt(Object node, int value) {
                values[((GraphNode) node).index()] = value;
            }

            public void setDouble(Object node, double value) {
                setInt(node, (int) value);
            }

            public void setBool(Object node, boolean value) {
                setInt(node, value ? 1 : 0);
            }
        };
    }
}
