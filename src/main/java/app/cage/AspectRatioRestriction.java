/*
 * Restriction that fixes an aspect ratio: applyTo passes the stored ratio to the object that
 * targetOf returns for the given target.
 */
package app.cage;

import app.geom.cage.constraint.RestrictionTarget;
import app.table.ConstantTable2;

class AspectRatioRestriction extends MoreColorsAction
{
    AspectRatioRestriction(double ratio)
    {
        super();
        this.ratio = ratio;
    }

    void applyTo(RestrictionTarget target)
    {
        targetOf(target).setAspectRatio(this.ratio);
    }

    public String toString() {
        long key = stringKey ^ 0x6e24b80c7307L;
        // The ratio is printed with default double formatting, so 1.5 gives "Aspect Ratio
        // OutputRestriction 1.5".
        return new StringBuffer().append("Aspect Ratio OutputRestriction ").append(this.ratio).toString();
    }

    private final double ratio;
    private static final long stringKey = ConstantTable2.merge(2418143816354208315L, 2964394912868370805L, null).advance(19965694959467L);
}
