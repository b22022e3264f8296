/*
 * Circular cage restriction given by a center and a radius. applyTo hands the circle to the object
 * targetOf returns. pushRestriction adds two constraints to a RestrictionTarget: the circle's
 * bounding square as an in-constraint and a DefaultEditorAction built from center and radius as an
 * out-constraint. popRestriction removes those same two instances, so push and pop are meant to be
 * paired on one cage.
 */
package app.cage;

import app.geom.LayoutGraphModel;
import app.geom.cage.constraint.Constraint;
import app.geom.cage.constraint.DefaultEditorAction;
import app.geom.cage.constraint.RectangleShape;
import app.geom.cage.constraint.RestrictionTarget;
import app.table.ConstantTable2;

import java.awt.geom.Rectangle2D;

class CircularCage extends MoreColorsAction
{
    /**
     * The parameters are ordered x, radius, y, not x, y, radius.
     */
    CircularCage(double x, double radius, double y)
    {
        super();
        this.x = x;
        this.radius = radius;
        this.y = y;
        // This is the bounding square of the circle; center (10, 20) with radius 5 gives the
        // rectangle at (5, 15) sized 10 by 10.
        this.outline = new RectangleShape(new Rectangle2D.Double(this.x - this.radius, this.y - this.radius, this.radius * 2.0D, this.radius * 2.0D));
        this.interior = new DefaultEditorAction(this.x, this.y, this.radius, this.radius);
    }

    void applyTo(RestrictionTarget target)
    {
        targetOf(target).setCircle(this.x, this.y, this.radius);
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
        long key = stringKey ^ 0x57f7833ad0f9L;
        return new StringBuffer().append("Circular Cage OutputRestriction center x:").append(this.x).append(" center y:")
                .append(this.y).append(" radius:").append(this.radius).toString();
    }

    private Constraint outline;
    private Constraint interior;
    private final double x;
    private final double radius;
    private final double y;
    private static final long stringKey = ConstantTable2.merge(-1551501484197200097L, -1532364061794616229L, null).advance(6155173607500L);
}
