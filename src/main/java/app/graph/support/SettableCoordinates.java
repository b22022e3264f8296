package app.graph.support;

/**
 * A point whose place can be set.
 */
public interface SettableCoordinates extends Coordinates {

    void setLocation(double x, double y);
}
