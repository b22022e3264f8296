package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.geom.PointD;

/**
 * An edge drawn as cubic Bezier curves whose control points are the bends: each two bends shape
 * one curve, which ends halfway to the next pair, so the curves join smoothly. A single bend gives
 * a quadratic curve.
 */
public class BezierPath extends Label2 {

    public BezierPath() {
    }

    public BezierPath(Label2 source) {
        super(source);
    }

    public Label2 createCopy(Label2 source) {
        return new BezierPath(source);
    }

    /**
     * The route holds the source end, the bends and the target end. With three bends (n = 5) this
     * draws a cubic through bends 1 and 2 that ends halfway between bends 2 and 3, then a
     * quadratic through bend 3 to the target.
     */
    protected byte updateShape(Point2D sourceOut, Point2D targetOut) {
        PointD[] route = getRoute();
        int n = route.length;
        GeneralPath curve = new GeneralPath();
        curve.moveTo((float) route[0].x, (float) route[0].y);
        int i = 1;
        while (i + 1 < n - 1) {
            PointD c1 = route[i];
            PointD c2 = route[i + 1];
            // end halfway to the next control point, or at the target after the last pair
            PointD end = i + 2 < n - 1 ? new PointD((c2.x + route[i + 2].x) / 2, (c2.y + route[i + 2].y) / 2) : route[n - 1];
            curve.curveTo((float) c1.x, (float) c1.y, (float) c2.x, (float) c2.y, (float) end.x, (float) end.y);
            i += 2;
        }
        if (i < n - 1) {
            curve.quadTo((float) route[i].x, (float) route[i].y, (float) route[n - 1].x, (float) route[n - 1].y);
        } else if (n == 2) {
            // No bends: a straight line.
            curve.lineTo((float) route[1].x, (float) route[1].y);
        }
        return CurveUtil.clipPath(this, curve, path, sourceOut, targetOut);
    }
}
