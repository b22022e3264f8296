package app.graph.support;

import app.treemap.Handle;
import app.treemap.TreeEntry;

/**
 * Data providers built from a value or from another provider.
 */
public final class BoolDataValue {

    private BoolDataValue() {
    }

    /**
     * The key is ignored and every key gets the same value; the typed getters throw
     * ClassCastException when the value is not a Number or Boolean, and NullPointerException when
     * it is null.
     */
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

    /**
     * An edge provider that answers for an edge what the node provider answers for its source.
     */
    public static Handle sourceMarks(final Handle nodes) {
        // The edge must be a TreeEntry, or the cast throws; the node provider is asked on each
        // call, so later changes to it show through.
        return new Handle() {
            public Object get(Object edge) {
                return nodes.get(((TreeEntry) edge).getStartNode());
            }

            public int getInt(Object edge) {
                return nodes.getInt(((TreeEntry) edge).getStartNode());
            }

            public double getDouble(Object edge) {
                return nodes.getDouble(((TreeEntry) edge).getStartNode());
            }

            public boolean getBool(Object edge) {
                return nodes.getBool(((TreeEntry) edge).getStartNode());
            }
        };
    }

    /**
     * An edge provider that answers for an edge what the node provider answers for its target.
     */
    public static Handle targetMarks(final Handle nodes) {
        // Same as sourceMarks, but read at the edge's end node.
        return new Handle() {
            public Object get(Object edge) {
                return nodes.get(((TreeEntry) edge).getEndNode());
            }

            public int getInt(Object edge) {
                return nodes.getInt(((TreeEntry) edge).getEndNode());
            }

            public double getDouble(Object edge) {
                return nodes.getDouble(((TreeEntry) edge).getEndNode());
            }

            public boolean getBool(Object edge) {
                return nodes.getBool(((TreeEntry) edge).getEndNode());
            }
        };
    }
}
