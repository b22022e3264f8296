package app.geom;

import app.treemap.LinkedMap;

/**
 * Puts an edge label at one of nine places: near the source end (tail), the middle or the target
 * end (head) of the route, each on the line, on its left side (S) or on its right side (T), seen
 * in the direction of the edge, at the distance from the line. A parameter is the Integer bit of
 * its place; the candidate mask names the places that candidates are made for.
 */
public class DiscreteEdgeLabelModelModel implements EdgeLabelModel {

    public static final int CENTER = 1;

    public static final int TAIL = 2;

    public static final int HEAD = 4;

    public static final int SCENTR = 8;

    public static final int TCENTR = 16;

    public static final int STAIL = 32;

    public static final int TTAIL = 64;

    public static final int SHEAD = 128;

    public static final int THEAD = 256;

    /** Of each place, the ratio of the route's length where it lies. */
    private static final double[] RATIO = {0.5, 0.1, 0.9, 0.5, 0.5, 0.1, 0.1, 0.9, 0.9};

    /** Of each place, the side: -1 left, 0 on the line, 1 right. */
    private static final int[] SIDE = {0, 0, 0, -1, 1, -1, 1, -1, 1};

    private final int candidateMask;

    /**
     * The gap between the line and the near side of the label box.
     */
    private double distance = 2;

    public DiscreteEdgeLabelModelModel(int candidateMask) {
        this.candidateMask = candidateMask;
    }

    public int getCandidateMask() {
        return candidateMask;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Object getDefaultParameter() {
        return Integer.valueOf(Integer.lowestOneBit(candidateMask));
    }

    public boolean isParameterValid(Object parameter) {
        // Exactly one bit must be set and it must be in the mask. For example, 3 is rejected even
        // when CENTER and TAIL are both in the mask.
        return parameter instanceof Integer && Integer.bitCount(((Integer) parameter).intValue()) == 1
            && (((Integer) parameter).intValue() & candidateMask) != 0;
    }

    public Transform getLabelPlacement(Transform box, Path route, Bounds source, Bounds target, Object parameter) {
        return getLabelPlacement(new YDimensionModel(box.width(), box.height()), route, source, target, parameter);
    }

    public Transform getLabelPlacement(YDimensionModel size, Path route, Bounds source, Bounds target, Object parameter) {
        // The bit position indexes RATIO and SIDE. For example, STAIL 32 gives 5, which means
        // ratio 0.1 and side -1 (left).
        int place = Integer.numberOfTrailingZeros(((Integer) parameter).intValue());
        double[] dir = new double[2];
        PointD at = pointAt(pointsOf(route, source, target), RATIO[place], dir);
        double w = size.getWidth();
        double h = size.getHeight();
        // the normal to the right of the direction of travel, in y-down coordinates
        double nx = -dir[1];
        double ny = dir[0];
        // The half extent of the box along the normal is added so the near edge of the box, not
        // its centre, lies the distance from the line. On a horizontal segment, with w 40, h 10
        // and distance 2, reach is 2 + 5 = 7.
        double reach = distance + Math.abs(nx) * w / 2 + Math.abs(ny) * h / 2;
        double cx = at.x + SIDE[place] * nx * reach;
        double cy = at.y + SIDE[place] * ny * reach;
        // The anchor is the lower-left corner and up is (0, -1). The box is upright and centred on
        // (cx, cy).
        return new Transform(cx - w / 2, cy + h / 2, w, h, 0, -1);
    }

    public LinkedMap getLabelCandidates(EdgeLabelLayoutModel label, Path route, Bounds source, Bounds target) {
        Transform box = label.getAbsoluteBox();
        LinkedMap candidates = new LinkedMap();
        for (int i = 0; i < RATIO.length; i++) {
            // Bit i of the mask stands for index i of RATIO and SIDE.
            if ((candidateMask & (1 << i)) != 0) {
                Integer parameter = Integer.valueOf(1 << i);
                // Only places on the line itself (side 0) are marked internal.
                candidates.add(new EdgeLabelCandidateDelegate(getLabelPlacement(box, route, source, target, parameter), parameter, label, SIDE[i] == 0));
            }
        }
        return candidates;
    }

    /**
     * The parameter of the place in the mask whose box lies nearest to the given box.
     */
    public Object createModelParameter(Transform box, Path route, Bounds source, Bounds target) {
        Rect r = box.getBounds();
        Object best = getDefaultParameter();
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < RATIO.length; i++) {
            if ((candidateMask & (1 << i)) != 0) {
                Rect place = getLabelPlacement(box, route, source, target, Integer.valueOf(1 << i)).getBounds();
                // Upper-left corners are compared. The strict test keeps the lowest bit on a tie.
                // With no place in the mask, the default parameter is returned.
                double d = Math.hypot(place.getX() - r.getX(), place.getY() - r.getY());
                if (d < nearest) {
                    nearest = d;
                    best = Integer.valueOf(1 << i);
                }
            }
        }
        return best;
    }

    /**
     * The points of the route in graph coordinates: its end points are relative to the centers of
     * the end node boxes.
     */
    public static PointD[] pointsOf(Path route, Bounds source, Bounds target) {
        // The source end, then the bends, then the target end, so there are always at least two
        // points.
        PointD[] points = new PointD[route.pointCount() + 2];
        PointD s = route.getSourcePoint();
        PointD t = route.getTargetPoint();
        // The end point is stored relative to the node centre. For example, s (5, 0) on a 20 x 10
        // box at (100, 50) gives (115, 55).
        points[0] = new PointD(s.x + source.getMinX() + source.getWidth() / 2, s.y + source.getMinY() + source.getHeight() / 2);
        for (int i = 0; i < route.pointCount(); i++) {
            points[i + 1] = route.getPoint(i);
        }
        points[points.length - 1] = new PointD(t.x + target.getMinX() + target.getWidth() / 2, t.y + target.getMinY() + target.getHeight() / 2);
        return points;
    }

    /**
     * The point at the ratio of the length of the points' line, and there its unit direction.
     */
    private static PointD pointAt(PointD[] points, double ratio, double[] dir) {
        double total = 0;
        for (int i = 1; i < points.length; i++) {
            total += Math.hypot(points[i].x - points[i - 1].x, points[i].y - points[i - 1].y);
        }
        double rest = total * ratio;
        // This fallback direction keeps the normal defined when every segment has zero length.
        dir[0] = 1;
        dir[1] = 0;
        for (int i = 1; i < points.length; i++) {
            double len = Math.hypot(points[i].x - points[i - 1].x, points[i].y - points[i - 1].y);
            // Zero-length segments are skipped so there is no division by zero, and the direction
            // stays that of the last real segment.
            if (len > 0) {
                dir[0] = (points[i].x - points[i - 1].x) / len;
                dir[1] = (points[i].y - points[i - 1].y) / len;
                // With <=, a point exactly on a bend belongs to the earlier segment and takes its
                // direction.
                if (rest <= len) {
                    return new PointD(points[i - 1].x + rest * dir[0], points[i - 1].y + rest * dir[1]);
                }
                rest -= len;
            }
        }
        // Reached when the route has no length, or when rounding leaves rest slightly over the
        // last segment.
        return points[points.length - 1];
    }
}
