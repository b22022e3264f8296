package app.cage;

import app.geom.LayoutGraphModel;
import app.geom.cage.constraint.RestrictionTarget;

/**
 * An output restriction of the force layouter EdgeSorter: where its nodes may end up. applyTo
 * hands the layouter the restriction's area or ratio; pushRestriction adds its constraints for
 * one layout run and popRestriction takes them away again.
 */
public abstract class MoreColorsAction {

    /**
     * No restriction.
     */
    public static final MoreColorsAction NONE = new NoRestriction();

    /**
     * Package-private, so only this package can add restrictions.
     */
    MoreColorsAction() {
    }

    /**
     * Every node inside the rectangle with corner (x, y) and the given size.
     */
    public static MoreColorsAction createRectangularCage(double x, double y, double width, double height) {
        return new RectangularCage(x, y, width, height);
    }

    /**
     * Every node inside the circle with center (x, y) and the given radius.
     */
    public static MoreColorsAction createCircularCage(double x, double y, double radius) {
        return new CircularCage(x, radius, y);
    }

    /**
     * Every node inside the ellipse that fills the rectangle with corner (x, y) and the given size.
     */
    public static MoreColorsAction createEllipticalCage(double x, double y, double width, double height) {
        return new EllipticalCage(x, y, width, height);
    }

    /**
     * The drawing's box as wide as the ratio times its height.
     */
    public static MoreColorsAction createAspectRatio(double ratio) {
        return new AspectRatioRestriction(ratio);
    }

    /**
     * Called on every run after the layouter has cleared its area and ratio, before
     * pushRestriction.
     */
    abstract void applyTo(RestrictionTarget target);

    /**
     * Empty by default: a restriction that only sets an area or ratio adds no constraints.
     */
    void pushRestriction(RestrictionTarget target, LayoutGraphModel g) {
    }

    /**
     * Called from a finally block, so it also runs after a failed layout. It should undo what
     * pushRestriction added.
     */
    void popRestriction(RestrictionTarget target, LayoutGraphModel g) {
    }

    /**
     * The cast succeeds only when the target is an EdgeSorter.
     */
    static EdgeSorter targetOf(RestrictionTarget target) {
        return (EdgeSorter) target;
    }
}
