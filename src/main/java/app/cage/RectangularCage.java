/*
 * Rectangular cage restriction over the box at (x, y) with a width and height. applyTo hands the
 * box to the object targetOf returns. pushRestriction and popRestriction add and remove one
 * RectangleShape as both the in-constraint and the out-constraint.
 */
package app.cage;

import app.geom.LayoutGraphModel;
import app.geom.cage.constraint.Constraint;
import app.geom.cage.constraint.RectangleShape;
import app.geom.cage.constraint.RestrictionTarget;
import app.table.ConstantTable2;

import java.awt.geom.Rectangle2D;

class RectangularCage extends MoreColorsAction
{
    RectangularCage(double x, double y, double width, double height)
    {
        super();
        this.x = x;
        this.y = y;
        this.w = width;
        this.h = height;
        // The shape is built once, so every push and pop on this cage uses the same object.
        this.shape = new RectangleShape(new Rectangle2D.Double(this.x, this.y, this.w, this.h));
    }

    void applyTo(RestrictionTarget target)
    {
        targetOf(target).setRect(this.x, this.y, this.w, this.h);
    }

    void pushRestriction(RestrictionTarget target, LayoutGraphModel g)
    {
        // The same shape object goes into both lists, so popRestriction must remove that instance
        // from each.
        target.addIn(this.shape);
        target.addOut(this.shape);
    }

    void popRestriction(RestrictionTarget target, LayoutGraphModel g) {
        target.removeIn(this.shape);
        target.removeOut(this.shape);
    }

    public String toString() {
        long key = stringKey ^ 0x3b0c91cd0f62L;
        return new StringBuffer().append("Rectangular Cage OutputRestriction x:").append(this.x).append(" y:")
                .append(this.y).append(" w:").append(this.w).append(" h:").append(this.h).toString();
    }

    private Constraint shape;
    private final double x;
    private final double y;
    private final double w;
    private final double h;
    private static final long stringKey = ConstantTable2.merge(-3013340109595655672L, 2914534756845417752L, null).advance(33306232495812L);
}
