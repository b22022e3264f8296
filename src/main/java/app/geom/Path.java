package app.geom;

/**
 * The route of an edge: its end points, relative to the centers of its end nodes, and its bends in
 * absolute coordinates.
 */
public interface Path {

    PointD getSourcePoint();

    PointD getTargetPoint();

    /**
     * Reads bends only, so pointNo runs from 0 to pointCount() - 1; the end points have their own
     * getters.
     */
    PointD getPoint(int pointNo);

    /**
     * Counts the bends, not the two end points.
     */
    int pointCount();

    void setSourcePoint(PointD p);

    void setTargetPoint(PointD p);

    void setPoint(int pointNo, double x, double y);

    void addPoint(double x, double y);

    void clearPoints();
}
