package app.cage;

import app.geom.PointD;
import app.treemap.GraphNode;

/**
 * A node of the SpringGraph: its center, its padded size, the number of springs at it, and the
 * moves and the summed force that they ask of it in the current round.
 */
class LayoutNode {

    private final GraphNode node;

    private final boolean fixed;

    private final double width;

    private final double height;

    private double x;

    private double y;

    private double dx;

    private double dy;

    private double load;

    private int springCount;

    LayoutNode(GraphNode node, boolean fixed, PointD center, double width, double height) {
        this.node = node;
        this.fixed = fixed;
        this.x = center.x;
        this.y = center.y;
        this.width = width;
        this.height = height;
    }

    GraphNode getNode() {
        return node;
    }

    boolean isFixed() {
        return fixed;
    }

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }

    PointD position() {
        return new PointD(x, y);
    }

    void moveTo(PointD center) {
        x = center.x;
        y = center.y;
    }

    /**
     * How far the box reaches from its center in the direction (ux, uy) of length 1.
     */
    double reach(double ux, double uy) {
        // The nearer of the box's vertical and horizontal sides along the direction. Example: a 40
        // by 20 box gives 20 along (1, 0), and min(33.3, 12.5) = 12.5 along (0.6, 0.8).
        return Math.min(ux == 0 ? Double.MAX_VALUE : width / 2 / Math.abs(ux),
                uy == 0 ? Double.MAX_VALUE : height / 2 / Math.abs(uy));
    }

    /**
     * Clears one round's moves and force but keeps the spring count.
     */
    void prepare() {
        dx = 0;
        dy = 0;
        load = 0;
    }

    void attachSpring(Accumulator spring) {
        // Only the count is kept; target divides by it.
        springCount++;
    }

    void push(double x, double y) {
        dx += x;
        dy += y;
    }

    void addForce(double force) {
        load += force;
    }

    /**
     * Where this round's moves take the node: their mean over its springs, at most limit long;
     * with no spring acting, where it is.
     */
    PointD target(double limit) {
        // With no force this round the node stays.
        if (load == 0) {
            return position();
        }
        // The mean of the moves asked. Example: two springs asking (10, 0) and (0, 10) give (5,
        // 5).
        double mx = dx / springCount;
        double my = dy / springCount;
        double length = Math.sqrt(mx * mx + my * my);
        // Example: a mean move 50 long with limit 20 is scaled to 20.
        double share = length > limit ? limit / length : 1;
        return new PointD(x + mx * share, y + my * share);
    }

    void clearForce() {
        // Unlike prepare, this also forgets the springs.
        springCount = 0;
        prepare();
    }
}
