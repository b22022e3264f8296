package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.geom.PointD;

/**
 * An edge drawn as one arc from its source to its target; bends are not shown. The arc bulges to
 * the left of the direction of travel, by a fixed height, or by a ratio of the distance between
 * the end points.
 */
public class ArcPath extends Label2 {

    /**
     * The values of the arc type: FIXED_HEIGHT uses arcHeight, FIXED_RATIO uses arcRatio.
     */
    public static final byte FIXED_HEIGHT = 0;

    public static final byte FIXED_RATIO = 1;

    private byte arcType = FIXED_RATIO;

    private float arcHeight = 20;

    private float arcRatio = 0.5f;

    public ArcPath() {
    }

    public ArcPath(Label2 source) {
        // Only another ArcPath gives its arc settings; any other source leaves the defaults.
        super(source);
        if (source instanceof ArcPath) {
            ArcPath arc = (ArcPath) source;
            arcType = arc.arcType;
            arcHeight = arc.arcHeight;
            arcRatio = arc.arcRatio;
        }
    }

    public Label2 createCopy(Label2 source) {
        return new ArcPath(source);
    }

    public byte getArcType() {
        return arcType;
    }

    public void setArcType(byte type) {
        arcType = type;
        invalidate();
    }

    public float getArcHeight() {
        return arcHeight;
    }

    public void setArcHeight(float height) {
        arcHeight = height;
        invalidate();
    }

    public float getArcRatio() {
        return arcRatio;
    }

    public void setArcRatio(float ratio) {
        arcRatio = ratio;
        invalidate();
    }

    protected byte updateShape(Point2D sourceOut, Point2D targetOut) {
        PointD[] route = getRoute();
        // The route needs at least one point; with one point the source and target coincide.
        PointD s = route[0];
        PointD t = route[route.length - 1];
        double dx = t.x - s.x;
        double dy = t.y - s.y;
        double length = Math.hypot(dx, dy);
        // With FIXED_RATIO and ends 100 apart, a ratio of 0.5 gives a height of 50.
        double height = arcType == FIXED_HEIGHT ? arcHeight : arcRatio * length;
        GeneralPath arc = new GeneralPath();
        arc.moveTo((float) s.x, (float) s.y);
        // Coinciding ends give no direction to bulge from, so the path is a straight line of zero
        // length.
        if (length > 0) {
            // the control point lies twice the height off the middle, so the apex lies at the height
            double nx = dy / length;
            double ny = -dx / length;
            // From (0, 0) to (100, 0) with height 50 the control point is (50, -100) and the apex
            // (50, -50).
            arc.quadTo((float) ((s.x + t.x) / 2 + 2 * height * nx), (float) ((s.y + t.y) / 2 + 2 * height * ny), (float) t.x, (float) t.y);
        } else {
            arc.lineTo((float) t.x, (float) t.y);
        }
        // The arc is cut at the node borders and stored into path.
        return CurveUtil.clipPath(this, arc, path, sourceOut, targetOut);
    }
}
