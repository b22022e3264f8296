package app.table;

import java.awt.geom.Point2D;

import app.geom.PointD;

/**
 * A rule a moved point may snap to, within its tolerance: snapPoint moves the requested point onto
 * the rule and sets its bits in the snap state (1 when x is fixed, 2 when y is), matchesTarget
 * tells whether a point lies on the rule, so that its paintable shows.
 */
public abstract class SnapConstraint {

    /**
     * In graph units; SnapSupport derives it from its snap distance in view pixels divided by the
     * zoom.
     */
    private final double tolerance;

    private final Paintable paintable;

    private final Object key;

    protected SnapConstraint(double tolerance) {
        this(tolerance, null, null);
    }

    protected SnapConstraint(double tolerance, Paintable paintable) {
        this(tolerance, paintable, null);
    }

    protected SnapConstraint(double tolerance, Paintable paintable, Object key) {
        this.tolerance = tolerance;
        this.paintable = paintable;
        this.key = key;
    }

    public double getTolerance() {
        return tolerance;
    }

    /**
     * What shows that a point lies on the rule, or null.
     */
    public Paintable getPaintable() {
        return paintable;
    }

    /**
     * What the rule stems from, such as the node whose center it runs through.
     */
    public Object getKey() {
        return key;
    }

    /**
     * Moves requested in place and returns the new state. SnapSupport.snap drops the result when
     * it adds no bit or moves the point farther than the tolerance.
     */
    public abstract byte snapPoint(PointD current, Point2D.Double requested, byte snapState);

    /**
     * requested is the point after all rules have snapped it, and snapState holds the bits they
     * set.
     */
    public abstract boolean matchesTarget(PointD current, PointD requested, byte snapState);
}
