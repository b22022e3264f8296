package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.geom.PointD;

/**
 * An edge drawn as quadratic curves with the bends as control points, joined halfway between
 * bends. The straightness, from 0 to 1, pulls each control point towards the straight line
 * between the curve's ends: 1 gives straight pieces.
 */
public class QuadCurvePath extends Label2 {

    private double straightness = 0.1;

    public QuadCurvePath() {
    }

    public QuadCurvePath(Label2 source) {
        super(source);
        if (source instanceof QuadCurvePath) {
            straightness = ((QuadCurvePath) source).straightness;
        }
    }

    public Label2 createCopy(Label2 source) {
        return new QuadCurvePath(source);
    }

    public double getStraightness() {
        return straightness;
    }

    public void setStraightness(double straightness) {
        this.straightness = straightness;
        invalidate();
    }

    protected byte updateShape(Point2D sourceOut, Point2D targetOut) {
        PointD[] route = getRoute();
        int n = route.length;
        GeneralPath curve = new GeneralPath();
        curve.moveTo((float) route[0].x, (float) route[0].y);
        PointD start = route[0];
        for (int i = 1; i < n - 1; i++) {
            // Each curve ends halfway to the next bend, and the last one at the route's end. Route
            // (0,0), (10,0), (10,10), (20,10) gives a first curve ending at (10,5).
            PointD end = i + 1 < n - 1 ? new PointD((route[i].x + route[i + 1].x) / 2, (route[i].y + route[i + 1].y) / 2) : route[n - 1];
            // Straightness 0 puts the control point on the bend; 1 puts it midway between the
            // curve's ends, giving a straight piece.
            double cx = route[i].x + straightness * ((start.x + end.x) / 2 - route[i].x);
            double cy = route[i].y + straightness * ((start.y + end.y) / 2 - route[i].y);
            curve.quadTo((float) cx, (float) cy, (float) end.x, (float) end.y);
            start = end;
        }
        // With no bend the loop adds nothing, so a single line is drawn.
        if (n == 2) {
            curve.lineTo((float) route[1].x, (float) route[1].y);
        }
        return CurveUtil.clipPath(this, curve, path, sourceOut, targetOut);
    }
}
