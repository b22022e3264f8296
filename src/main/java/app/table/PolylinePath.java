package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.geom.PointD;

/**
 * The plain edge realizer: straight pieces from bend to bend, or, with smooth bends, rounded off
 * at each bend by a curve.
 */
public class PolylinePath extends Label2 {

    private boolean smoothBends;

    public PolylinePath() {
    }

    public PolylinePath(Label2 source) {
        super(source);
        // A source of another realizer type leaves smooth bends off.
        if (source instanceof PolylinePath) {
            smoothBends = ((PolylinePath) source).smoothBends;
        }
    }

    public Label2 createCopy(Label2 source) {
        return new PolylinePath(source);
    }

    public boolean isSmoothBends() {
        return smoothBends;
    }

    public void setSmoothBends(boolean smooth) {
        smoothBends = smooth;
        invalidate();
    }

    /**
     * With smooth bends each bend is cut off by a curve that starts and ends halfway along its
     * pieces, at most 10 from the bend.
     */
    protected byte updateShape(Point2D sourceOut, Point2D targetOut) {
        // Without smooth bends, or with no bend to round, the straight path helper builds the
        // path.
        if (!smoothBends || bendCount() == 0) {
            return CurveUtil.updateStraightPath(this, path, sourceOut, targetOut);
        }
        PointD[] route = getRoute();
        GeneralPath smooth = new GeneralPath();
        smooth.moveTo((float) route[0].x, (float) route[0].y);
        for (int i = 1; i < route.length - 1; i++) {
            PointD a = route[i - 1];
            PointD b = route[i];
            PointD c = route[i + 1];
            // Halving keeps the curves at the two ends of one piece from overlapping: a piece of
            // 12 gives 6 at each end, a piece of 40 gives 10.
            double da = Math.min(10, dist(a, b) / 2);
            double dc = Math.min(10, dist(c, b) / 2);
            PointD in = towards(b, a, da);
            PointD out = towards(b, c, dc);
            smooth.lineTo((float) in.x, (float) in.y);
            smooth.quadTo((float) b.x, (float) b.y, (float) out.x, (float) out.y);
        }
        PointD last = route[route.length - 1];
        smooth.lineTo((float) last.x, (float) last.y);
        // The curved path is clipped with the same out points as the straight one.
        return CurveUtil.clipPath(this, smooth, path, sourceOut, targetOut);
    }

    private static double dist(PointD a, PointD b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static PointD towards(PointD from, PointD to, double distance) {
        double d = dist(from, to);
        // Two points at the same place give the bend itself, which also avoids a division by zero.
        if (d == 0) {
            return from;
        }
        return new PointD(from.x + (to.x - from.x) * distance / d, from.y + (to.y - from.y) * distance / d);
    }
}
