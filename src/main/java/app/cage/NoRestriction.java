/*
 * Restriction that clears any earlier one: applyTo calls reset on the object targetOf returns.
 */
package app.cage;

import app.geom.cage.constraint.RestrictionTarget;
import app.table.ConstantTable2;

// 不施加任何输出限制。
class NoRestriction extends MoreColorsAction
{
    NoRestriction()
    {
        super();
    }

    void applyTo(RestrictionTarget target)
    {
        targetOf(target).reset();
    }

    public String toString()
    {
        long key = stringKey ^ 0x19d5d18a4d05L;
        // Returns a fixed label; no field affects it.
        return "OutputRestriction.NONE";
    }

    private static final long stringKey = ConstantTable2.merge(5264719072987916243L, 7376809336362125644L, null).advance(183396523566457L);
}
