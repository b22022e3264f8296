package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * Geometry helpers.
 */
public final class Geometry {

    private Geometry() {
    }

    /**
     * Puts the union of the two rectangles into dest, which may be one of them. A rectangle of
     * negative width or height is empty and adds nothing.
     */
    public static void union(Rectangle2D r1, Rectangle2D r2, Rectangle2D dest) {
        // An empty r1 makes dest a copy of r2, even when r2 is empty too.
        if (r1.getWidth() < 0 || r1.getHeight() < 0) {
            dest.setRect(r2);
        } else if (r2.getWidth() < 0 || r2.getHeight() < 0) {
            dest.setRect(r1);
        } else {
            // Reached only when both rectangles have size.
            Rectangle2D.union(r1, r2, dest);
        }
    }

    /**
     * Puts the intersection of the two rectangles into dest, which may be one of them; where they
     * do not meet, dest gets a negative width or height.
     */
    public static void intersect(Rectangle2D r1, Rectangle2D r2, Rectangle2D dest) {
        double x1 = Math.max(r1.getX(), r2.getX());
        double y1 = Math.max(r1.getY(), r2.getY());
        double x2 = Math.min(r1.getX() + r1.getWidth(), r2.getX() + r2.getWidth());
        double y2 = Math.min(r1.getY() + r1.getHeight(), r2.getY() + r2.getHeight());
        // For example, (0, 0, 10, 10) and (20, 0, 10, 10) give x1 = 20 and x2 = 10, so the width
        // is -10.
        dest.setRect(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * The point of the segment from (ax, ay) to (bx, by) nearest to (px, py).
     */
    public static PointD closestPointOnSegment(double px, double py, double ax, double ay, double bx, double by) {
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSq = dx * dx + dy * dy;
        // A segment of no length gives t = 0, its start point, instead of a division by zero.
        double t = lengthSq > 0 ? ((px - ax) * dx + (py - ay) * dy) / lengthSq : 0;
        // Clamping keeps the point on the segment; past either end, that end is the nearest point.
        t = Math.max(0, Math.min(1, t));
        return new PointD(ax + t * dx, ay + t * dy);
    }
}
