/*
 * Snap constraint that lets the controller's nudger move a requested point, then reports as bits
 * which coordinates changed.
 */
package app.table;

import java.awt.geom.Point2D;

import app.geom.PointD;

class PointAdjuster extends SnapConstraint {

    PointAdjuster(ElementController controller, double tolerance) {
        super(tolerance);
        this.controller = controller;
    }

    /**
     * Bit 1 is set when the nudger changed x and bit 2 when it changed y, and both are OR-ed with
     * the incoming state. A nudge of y only, with state 0, returns 2.
     */
    public byte snapPoint(PointD current, Point2D.Double requested, byte snapState) {
        double x = requested.x;
        double y = requested.y;
        ElementController.getNudger(this.controller).nudge(requested);
        return (byte)(((x != requested.x) ? 1 : 0) | ((y != requested.y) ? 2 : 0) | snapState);
    }

    /**
     * Always false, so no requested point ever counts as already matching this constraint.
     */
    public boolean matchesTarget(PointD current, PointD requested, byte snapState) {
        return false;
    }

    private final ElementController controller;
}
