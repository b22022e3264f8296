package app.geom;

/**
 * A candidate place beside a node: its offset from the node's center, the node sides it lies on
 * as a bit mask, and its cost (lower is better).
 */
public class CandidateFilter {
    final double x;
    final double y;
    final int sideMask;
    final double cost;

    /**
     * Private, so create is the only way to make one.
     */
    private CandidateFilter(double x, double y, int sideMask, double cost) {
        this.x = x;
        this.y = y;
        this.sideMask = sideMask;
        this.cost = cost;
    }

    public static CandidateFilter create(double x, double y, int sideMask, double cost) {
        return new CandidateFilter(x, y, sideMask, cost);
    }

    /**
     * The offset of the candidate from its node's center.
     */
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Whether the candidate has a place of its own; one at its node's center stands only for the
     * sides in its mask.
     */
    public boolean isAtEdge() {
        // Only an offset of exactly (0, 0) counts as at the center. Any nonzero offset, however
        // small, counts as at the edge.
        return x != 0 || y != 0;
    }

    public int sideMask() {
        return sideMask;
    }

    /**
     * Whether the candidate lies on one of the sides in the given mask.
     */
    public boolean accepts(int sides) {
        // True when the two masks share at least one bit. A zero mask on either side accepts
        // nothing.
        return (sideMask & sides) != 0;
    }
}
