package app.table;

import app.geom.PointD;

/**
 * The scales of a move that snaps: for the mouse's offset from where the move began, they give the
 * ends of the moved center's snap window, the primary scale its left end and the secondary its
 * right end, each at the center's height.
 */
final class SnapGuide {

    private final Scale primary;

    private final Scale secondary;

    /**
     * The window runs from center.x - tolerance to center.x + tolerance; a center x of 100 with
     * tolerance 5 gives ends at 95 and 105.
     */
    SnapGuide(PointD center, double tolerance) {
        primary = new Scale(center.x - tolerance, center.y);
        secondary = new Scale(center.x + tolerance, center.y);
    }

    static Scale primaryScale(SnapGuide guide) {
        return guide.primary;
    }

    static Scale secondaryScale(SnapGuide guide) {
        return guide.secondary;
    }

    /**
     * A point that moves with the mouse.
     */
    static final class Scale {

        private final double x;

        private final double y;

        Scale(double x, double y) {
            this.x = x;
            this.y = y;
        }

        double xFor(double offset) {
            return x + offset;
        }

        double yFor(double offset) {
            return y + offset;
        }
    }
}
