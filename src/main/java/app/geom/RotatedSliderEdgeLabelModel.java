package app.geom;

import app.treemap.LinkedMap;

/**
 * Slides an edge label along the segments of its edge's route: on the line (center slider), on
 * either side of it (side slider) or on its left side only (single side slider), at the distance
 * from the line. The label is turned by the angle, and, with auto rotation, along its segment; with
 * auto flipping a label that would stand upside down is turned over.
 */
public class RotatedSliderEdgeLabelModel implements EdgeLabelModel {

    public static final byte CENTER_SLIDER = 0;

    public static final byte SIDE_SLIDER = 1;

    public static final byte SINGLE_SIDE_SLIDER = 2;

    /** The ratios along each segment that candidates are made for. */
    private static final double[] CANDIDATE_RATIOS = {0, 0.5, 1};

    private final byte mode;

    private double angle;

    /**
     * A positive default, so side sliders keep a small gap to the line.
     */
    private double distance = 2;

    private boolean distanceRelativeToEdge = true;

    private boolean autoRotationEnabled = true;

    private boolean autoFlippingEnabled;

    public RotatedSliderEdgeLabelModel(byte mode) {
        this.mode = mode;
    }

    public byte getMode() {
        return mode;
    }

    /**
     * The angle in radians, clockwise.
     */
    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Whether the distance is taken across the segment; else it is taken vertically.
     */
    public boolean isDistanceRelativeToEdge() {
        return distanceRelativeToEdge;
    }

    public void setDistanceRelativeToEdge(boolean distanceRelativeToEdge) {
        this.distanceRelativeToEdge = distanceRelativeToEdge;
    }

    public boolean isAutoRotationEnabled() {
        return autoRotationEnabled;
    }

    public void setAutoRotationEnabled(boolean autoRotationEnabled) {
        this.autoRotationEnabled = autoRotationEnabled;
    }

    public boolean isAutoFlippingEnabled() {
        return autoFlippingEnabled;
    }

    public void setAutoFlippingEnabled(boolean autoFlippingEnabled) {
        this.autoFlippingEnabled = autoFlippingEnabled;
    }

    /**
     * The middle of the first segment.
     */
    public Object getDefaultParameter() {
        return new RotatedSliderEdgeLabelModelParameter(0, 0.5, false);
    }

    public Transform getLabelPlacement(Transform box, Path route, Bounds source, Bounds target, Object parameter) {
        // Any other kind of parameter falls back to the middle of the first segment.
        RotatedSliderEdgeLabelModelParameter p = parameter instanceof RotatedSliderEdgeLabelModelParameter
            ? (RotatedSliderEdgeLabelModelParameter) parameter : (RotatedSliderEdgeLabelModelParameter) getDefaultParameter();
        // A center slider stays on the line. A side slider with an inverted sign goes right, since
        // a positive offset lies to the right of the direction of travel. Every other case goes
        // left, so a single side slider ignores the sign.
        double side = mode == CENTER_SLIDER ? 0 : p.isInvertingSign() && mode == SIDE_SLIDER ? 1 : -1;
        // Passing false for toCenter measures the distance to the box's border. When the distance
        // is not relative to the edge, it is taken downwards.
        return place(DiscreteEdgeLabelModelModel.pointsOf(route, source, target), p.getSegment(), p.getRatio(),
            box.width(), box.height(), side * distance, !distanceRelativeToEdge, false, angle, autoRotationEnabled,
            autoFlippingEnabled);
    }

    /**
     * Candidates at the ends and the middle of each segment, on each side the mode allows.
     */
    public LinkedMap getLabelCandidates(EdgeLabelLayoutModel label, Path route, Bounds source, Bounds target) {
        LinkedMap candidates = new LinkedMap();
        Transform box = label.getAbsoluteBox();
        // pointCount() counts bends only, so n bends give n + 1 segments, and the bound is
        // inclusive. For example, 2 bends in side slider mode make 3 segments × 3 ratios × 2 sides
        // = 18 candidates. A bend gets candidates from both of its segments.
        for (int segment = 0; segment <= route.pointCount(); segment++) {
            for (int i = 0; i < CANDIDATE_RATIOS.length; i++) {
                // Only the side slider makes a second candidate with the sign inverted.
                for (int sign = 0; sign < (mode == SIDE_SLIDER ? 2 : 1); sign++) {
                    Object p = new RotatedSliderEdgeLabelModelParameter(segment, CANDIDATE_RATIOS[i], sign == 1);
                    candidates.add(new EdgeLabelCandidateDelegate(getLabelPlacement(box, route, source, target, p), p, label,
                        mode == CENTER_SLIDER));
                }
            }
        }
        return candidates;
    }

    /**
     * The parameter of the point of the route nearest to the box's center, on the side of the box.
     */
    public Object createModelParameter(Transform box, Path route, Bounds source, Bounds target) {
        PointD[] points = DiscreteEdgeLabelModelModel.pointsOf(route, source, target);
        Rect r = box.getBounds();
        double[] at = nearest(points, r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2);
        // A positive at[2] means the box lies to the right. That matches the inverted sign, which
        // places right in getLabelPlacement. Other modes never invert.
        return new RotatedSliderEdgeLabelModelParameter((int) at[0], at[1], mode == SIDE_SLIDER && at[2] > 0);
    }

    /**
     * Of the point of the segments nearest to (x, y): the segment, the ratio along it and on which
     * side of it the point (x, y) lies, right positive.
     */
    static double[] nearest(PointD[] points, double x, double y) {
        // With fewer than two points, no segment is tried, and segment 0, ratio 0 comes back.
        double[] best = {0, 0, 0};
        double nearest = Double.MAX_VALUE;
        for (int i = 1; i < points.length; i++) {
            double dx = points[i].x - points[i - 1].x;
            double dy = points[i].y - points[i - 1].y;
            double len2 = dx * dx + dy * dy;
            // The projection onto the segment, clamped to its ends. A segment of zero length uses
            // its start.
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - points[i - 1].x) * dx + (y - points[i - 1].y) * dy) / len2));
            double d = Math.hypot(points[i - 1].x + t * dx - x, points[i - 1].y + t * dy - y);
            // The comparison is strict, so on a tie, at a bend for example, the earlier segment
            // wins.
            if (d < nearest) {
                nearest = d;
                // This is the cross product of the segment and the point. With y pointing down it
                // is positive on the right: travelling east, a point below gives 1 × 1 = 1.
                best = new double[] {i - 1, t, dx * (y - points[i - 1].y) - dy * (x - points[i - 1].x)};
            }
        }
        return best;
    }

    /**
     * The box of the given size at the ratio of the segment (counted from the end if negative) of
     * the points, its center moved off the line by the offset (to the right of the direction of
     * travel if positive, else to the left; downwards if vertical), measured to its border or to its
     * center. The box is turned by the angle, and by the segment's direction with rotation; with
     * flipping, a box that would stand upside down is turned over.
     */
    public static Transform place(PointD[] points, int segment, double ratio, double w, double h, double offset,
                                  boolean vertical, boolean toCenter, double angle, boolean rotate, boolean flip) {
        // Needs at least two points; with one, points[s + 1] is out of range.
        int count = points.length - 1;
        // A negative segment counts from the end, and anything out of range is clamped. With 3
        // segments, -1 gives 2, and 5 also gives 2.
        int s = Math.max(0, Math.min(count - 1, segment < 0 ? segment + count : segment));
        PointD a = points[s];
        PointD b = points[s + 1];
        double len = Math.hypot(b.x - a.x, b.y - a.y);
        // A segment of zero length is treated as pointing east.
        double dx = len > 0 ? (b.x - a.x) / len : 1;
        double dy = len > 0 ? (b.y - a.y) / len : 0;
        // atan2 gives the segment's direction clockwise from east, since y points down. It adds to
        // the clockwise angle.
        double turn = angle + (rotate ? Math.atan2(dy, dx) : 0);
        // the up vector (0, -1) turned clockwise by the angle
        double ux = Math.sin(turn);
        double uy = -Math.cos(turn);
        // An up vector that points down means the box would stand on its head, so it is turned by
        // half a turn. For example, a turn of π gives (0, 1), which becomes (0, -1).
        if (flip && uy > 0) {
            ux = -ux;
            uy = -uy;
        }
        // The width direction is the up vector turned a quarter turn clockwise. For example, (0,
        // -1) gives (1, 0).
        double rx = -uy;
        double ry = ux;
        // the normal to the right of the direction of travel, or downwards
        double nx = vertical ? 0 : -dy;
        double ny = vertical ? 1 : dx;
        // Half the box's extent along the normal, so that the border rather than the center lies
        // at the offset. For example, an unturned 40 by 20 box on an east-bound segment gives a
        // reach of 10, so an offset of 2 becomes a shift of 12.
        double reach = offset == 0 || toCenter ? 0 : Math.abs(nx * rx + ny * ry) * w / 2 + Math.abs(nx * ux + ny * uy) * h / 2;
        // signum keeps the reach on the offset's side. A zero offset leaves the box centered on
        // the line.
        double shift = offset + Math.signum(offset) * reach;
        double cx = a.x + ratio * (b.x - a.x) + nx * shift;
        double cy = a.y + ratio * (b.y - a.y) + ny * shift;
        // The anchor is the box's lower left corner in its own frame: the center, less half the
        // width along r and half the height along the up vector.
        return new Transform(cx - rx * w / 2 - ux * h / 2, cy - ry * w / 2 - uy * h / 2, w, h, ux, uy);
    }
}
