package app.graph.support;

import app.treemap.Handle;

/**
 * Base for data providers that answer only some kinds of value; the others throw.
 */
public abstract class AbstractMatrix implements Handle {

    /**
     * Subclasses override only the getters for the kinds they hold; any other call fails with
     * UnsupportedOperationException.
     */
    public Object get(Object key) {
        throw new UnsupportedOperationException();
    }

    public int getInt(Object key) {
        throw new UnsupportedOperationException();
    }

    public double getDouble(Object key) {
        throw new UnsupportedOperationException();
    }

    public boolean getBool(Object key) {
        throw new UnsupportedOperationException();
    }
}
