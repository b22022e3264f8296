/*
 * Presents a Point2D as Coordinates, reading x and y on each call so later changes to the point
 * show through.
 */
package app.graph.support;

import java.awt.geom.Point2D;

final class PointAdapter implements Coordinates {
    private final Point2D point;

    public PointAdapter(Point2D point) {
        this.point = point;
    }
    public double getX() { return point.getX();}
    public double getY() { return point.getY();}
}
