package app.graph.support;

/**
 * Holds a value of an animation: a zoom factor, a share of the way.
 */
public interface ValueHolder {

    double getValue();
}
