package app.table;

import app.geom.PointD;

/**
 * The snap rule of a {@link Bound}: it pins a coordinate of the point to the bound's value, and a
 * point lies on the bound only where the bound runs, from its low to its high end along the other
 * axis.
 */
final class BoundEdgeImpl extends AxisSnapper {

    private final Bound outer;

    private final boolean horizontal;

    BoundEdgeImpl(Bound outer, double tolerance, Paintable axis, boolean horizontal, double target, Object key) {
        super(tolerance, axis, horizontal, target, key);
        this.outer = outer;
        this.horizontal = horizontal;
    }

    public boolean matchesTarget(PointD current, PointD requested, byte snapState) {
        // A horizontal bound checks the requested y against its ends, any other bound the x.
        double along = horizontal ? requested.y : requested.x;
        // Both ends count as on the bound.
        return super.matchesTarget(current, requested, snapState)
            && Bound.getLow(outer).position <= along && along <= Bound.getHigh(outer).position;
    }
}
