package app.geom.cage.constraint;

import app.geom.PointD;

import java.awt.geom.Rectangle2D;

/**
 * Keeps every node's box inside an ellipse given by its center and its two radii: a node that
 * sticks out moves toward the center until its corners are inside.
 */
public class DefaultEditorAction extends RectangleShape {

    private final double cx;

    private final double cy;

    private final double rx;

    private final double ry;

    public DefaultEditorAction(double cx, double cy, double rx, double ry) {
        // The superclass gets the ellipse's bounding rectangle; inside() below replaces its
        // clamping.
        super(new Rectangle2D.Double(cx - rx, cy - ry, 2 * rx, 2 * ry));
        this.cx = cx;
        this.cy = cy;
        this.rx = rx;
        this.ry = ry;
    }

    protected PointD inside(PointD center, double halfWidth, double halfHeight) {
        if (fits(center.x, center.y, halfWidth, halfHeight)) {
            return center;
        }
        // the largest share of the way out from the ellipse's center at which the box fits
        double low = 0, high = 1;
        // Bisection on the share of the way out: 40 halvings narrow it to under 1e-12.
        for (int i = 0; i < 40; i++) {
            double mid = (low + high) / 2;
            if (fits(cx + (center.x - cx) * mid, cy + (center.y - cy) * mid, halfWidth, halfHeight)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        // low is never tested itself; when even the center does not fit, as for a box larger than
        // the ellipse, it stays 0 and the node goes to the center.
        return new PointD(cx + (center.x - cx) * low, cy + (center.y - cy) * low);
    }

    private boolean fits(double x, double y, double halfWidth, double halfHeight) {
        // The box corner farthest from the center decides whether the box fits.
        double dx = Math.abs(x - cx) + halfWidth;
        double dy = Math.abs(y - cy) + halfHeight;
        return (dx * dx) / (rx * rx) + (dy * dy) / (ry * ry) <= 1;
    }
}
