package app.graph.support;

/**
 * A read-only pair of coordinates, such as a position or a size.
 */
public interface Coordinates {

    double getX();

    double getY();
}
