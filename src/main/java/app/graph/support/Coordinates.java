package app.graph.support;

/**
 * A read-only pair of coordinates, such as a position or a size.
 */
public interface Coordinates {

    double getX();

    double getY();

    /**
     * The coordinates of the point, read through to it.
     */
    static Coordinates of(java.awt.geom.Point2D point) {
        return new PointAdapter(point);
    }
}
