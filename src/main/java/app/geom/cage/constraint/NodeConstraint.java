package app.geom.cage.constraint;

import app.geom.PointD;

/**
 * How far a node follows the moves that a layout asks of it: the scale is the share of the move
 * that it refuses (0 moves freely, 1 stays), the offset is added to both coordinates.
 */
public class NodeConstraint {

    private double scale;

    private double offset;

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * Where the node goes when asked to move from one point to another.
     */
    public PointD moved(PointD from, PointD to) {
        // Example: with scale 0.25 a move of 8 goes 6, plus the offset. Both fields default to 0,
        // which is a free move.
        double share = 1.0 - scale;
        return new PointD(from.x + (to.x - from.x) * share + offset, from.y + (to.y - from.y) * share + offset);
    }
}
