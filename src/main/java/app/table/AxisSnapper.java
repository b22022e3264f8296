/*
 * Snap constraint that pins one coordinate of a requested point to a fixed value and records which
 * axis it locked in a bit set.
 */
package app.table;

import java.awt.geom.Point2D;

import app.geom.PointD;

class AxisSnapper extends SnapConstraint {

    public AxisSnapper(double tolerance, Paintable axis, boolean horizontalLock, double targetValue, Object key) {
        super(tolerance, axis, key);
        this.horizontal = horizontalLock;
        this.target = targetValue;
    }

    /**
     * A horizontal lock replaces x with the target and sets bit 1; otherwise y is replaced and bit
     * 2 is set. Bits already in lockState are kept, so a horizontal lock with lockState 2 returns
     * 3.
     */
    public byte snapPoint(PointD current, Point2D.Double requested, byte lockState) {
        double nextX = requested.x;
        double nextY = requested.y;
        if (this.horizontal) {
            nextX = this.target;
            lockState |= 1;
        } else {
            nextY = this.target;
            lockState |= 2;
        }
        requested.x = nextX;
        requested.y = nextY;
        return lockState;
    }

    /**
     * Uses exact equality on the locked axis only; the tolerance given to the superclass plays no
     * part here.
     */
    public boolean matchesTarget(PointD current, PointD requested, byte snapState) {
        return this.horizontal ? requested.x == this.target : requested.y == this.target;
    }

    private final boolean horizontal;
    private final double target;
}
