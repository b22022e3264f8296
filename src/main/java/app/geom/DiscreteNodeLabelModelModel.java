package app.geom;

import app.treemap.LinkedMap;

/**
 * Puts a node label at one of nine places: the centre of the node, or beside one of its sides or
 * corners at the distance. A parameter is the Integer bit of its place; the candidate mask names
 * the places that candidates are made for.
 */
public class DiscreteNodeLabelModelModel implements NodeLabelPositionModel {

    public static final int CENTER = 1;

    public static final int NORTH = 2;

    public static final int NORTH_EAST = 4;

    public static final int EAST = 8;

    public static final int SOUTH_EAST = 16;

    public static final int SOUTH = 32;

    public static final int SOUTH_WEST = 64;

    public static final int WEST = 128;

    public static final int NORTH_WEST = 256;

    /** The horizontal and vertical side of each place, -1 before the node, 0 on its centre, 1 after. */
    private static final int[][] SIDES = {{0, 0}, {0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};

    private final int candidateMask;

    /**
     * The gap between the node border and the label box.
     */
    private double distance = 4;

    public DiscreteNodeLabelModelModel(int candidateMask) {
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
        return Integer.valueOf(CENTER);
    }

    public boolean isParameterValid(Object parameter) {
        return parameter instanceof Integer && Integer.bitCount(((Integer) parameter).intValue()) == 1
            && (((Integer) parameter).intValue() & candidateMask) != 0;
    }

    public Transform getLabelPlacement(YDimensionModel size, Bounds node, Object parameter) {
        // The bit position indexes SIDES, so SIDES must follow the bit order of the constants.
        // EAST 8 gives 3, which is {1, 0}.
        int[] side = SIDES[Integer.numberOfTrailingZeros(((Integer) parameter).intValue())];
        double w = size.getWidth();
        double h = size.getHeight();
        // The label is first centred, then moved by half the node size plus half the label size
        // plus the distance. For example, a node at x 0 and width 100, a label of width 20 and
        // distance 4 on side 1 give 40 + 64 = 104, which is 4 past the right edge.
        double x = node.getMinX() + (node.getWidth() - w) / 2 + side[0] * ((node.getWidth() + w) / 2 + distance);
        double y = node.getMinY() + (node.getHeight() - h) / 2 + side[1] * ((node.getHeight() + h) / 2 + distance);
        // The anchor is the lower-left corner. The box is upright.
        return new Transform(x, y + h, w, h, 0, -1);
    }

    public LinkedMap getLabelCandidates(NodeLabelLayoutModel label, Bounds node) {
        Transform box = label.getAbsoluteBox();
        YDimensionModel size = new YDimensionModel(box.width(), box.height());
        LinkedMap candidates = new LinkedMap();
        for (int i = 0; i < SIDES.length; i++) {
            if ((candidateMask & (1 << i)) != 0) {
                Integer parameter = Integer.valueOf(1 << i);
                // Only the centre place is internal.
                candidates.add(new NodeLabelCandidateDelegate(getLabelPlacement(size, node, parameter), parameter, label, i == 0));
            }
        }
        return candidates;
    }

    /**
     * The parameter of the place in the mask whose box lies nearest to the given box.
     */
    public Object createModelParameter(Transform box, Bounds node) {
        YDimensionModel size = new YDimensionModel(box.width(), box.height());
        Object best = getDefaultParameter();
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < SIDES.length; i++) {
            if ((candidateMask & (1 << i)) != 0) {
                Transform place = getLabelPlacement(size, node, Integer.valueOf(1 << i));
                // Anchors (lower-left corners) are compared at the given box's size. The strict
                // test keeps the earliest place on a tie.
                double d = Math.hypot(place.anchorX() - box.anchorX(), place.anchorY() - box.anchorY());
                if (d < nearest) {
                    nearest = d;
                    best = Integer.valueOf(1 << i);
                }
            }
        }
        return best;
    }
}
