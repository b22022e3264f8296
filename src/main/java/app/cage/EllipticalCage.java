/*
 * Elliptical cage restriction over the box at (x, y) with a width and height. applyTo hands the
 * box to the object targetOf returns. pushRestriction adds the box as an in-constraint and a
 * center-and-radii DefaultEditorAction as an out-constraint, and popRestriction removes those same
 * two instances.
 */
package app.cage;

import app.geom.LayoutGraphModel;
import app.geom.cage.constraint.Constraint;
import app.geom.cage.constraint.DefaultEditorAction;
import app.geom.cage.constraint.RectangleShape;
import app.geom.cage.constraint.RestrictionTarget;
import app.table.ConstantTable2;

import java.awt.geom.Rectangle2D;

class EllipticalCage extends MoreColorsAction
{
    /**
     * Unlike CircularCage, x and y here are the top-left corner of the box, not the center.
     */
    EllipticalCage(double x, double y, double width, double height)
    {
        super();
        this.x = x;
        this.y = y;
        this.w = width;
        this.h = height;
        this.outline = new RectangleShape(new Rectangle2D.Double(this.x, this.y, this.w, this.h));
        // Center and semi-axes come from the box: x 0, y 0, width 40, height 20 give center (20,
        // 10) with radii 20 and 10.
        this.interior = new DefaultEditorAction(this.x + this.w * 0.5D, this.y + this.h * 0.5D, this.w * 0.5D, this.h * 0.5D);
    }

    void applyTo(RestrictionTarget target)
    {
        targetOf(target).setEllipse(this.x, this.y, this.w, this.h);
    }

    void pushRestriction(RestrictionTarget target, LayoutGraphModel g)
    {
        target.addIn(this.outline);
        target.addOut(this.interior);
    }

    void popRestriction(RestrictionTarget target, LayoutGraphModel g) {
        target.removeIn(this.outline);
        target.removeOut(this.interior);
    }

    public String toString() {
        long key = stringKey ^ 0x160aff2c1f4fL;
        return new StringBuffer().append("Elliptical Cage OutputRestriction x:").append(this.x).append(" y:")
                .append(this.y).append(" width:").append(this.w).append(" height:").append(this.h).toString();
    }

    private Constraint outline;
    private Constraint interior;
    private final double x;
    private final double y;
    private final double w;
    private final double h;
    private static final long stringKey = ConstantTable2.merge(-1993104651484417099L, 4944034181620450162L, null).advance(243635999683321L);
}
