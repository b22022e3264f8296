package app.sweep;

import app.geom.PointD;
import app.graph.support.Doubles;
import app.table.ConstantTable2;

/**
 * Event on the sweep line. Events sort by their coordinate on the selected axis; at the same
 * position they sort START, then POINT, then END.
 */
class SweepEvent implements Comparable {

    //~ Static fields/initializers -------------------------------------------------------------------------------------

    static final int START = 0;
    static final int POINT = 1;
    static final int END   = 2;

    //~ Instance fields ------------------------------------------------------------------------------------------------

    private final int     type;
    private final PointD  point;
    private final PointD  otherPoint;
    private final boolean horizontal;
    private final boolean fixed;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create a point event.
     *
     * @param   point Position of the event.
     * @param   horizontal Whether the horizontal coordinate is used.
     */
    SweepEvent( PointD point, boolean horizontal) {
        // A point event never has a second point and is never fixed.
        this(point, null, POINT, horizontal, false);
    }

    /**
     * Create a event for a given point.
     *
     * @param   point Position of the event.
     * @param   otherPoint Second point of the event, may be null.
     * @param   type One of START, POINT or END.
     * @param   horizontal Whether the horizontal coordinate is used.
     * @param   fixed Whether the event is fixed.
     */
    SweepEvent(
                     PointD point, PointD otherPoint, int type, boolean horizontal, boolean fixed) {
        this.otherPoint = otherPoint;
        this.type       = type;

        this.point      = point;
        this.horizontal = horizontal;
        this.fixed      = fixed;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    private int getType() {
        return this.type;
    }

    private double getPosition() {
        // Each event reads its own axis, so events that are compared with each other need the same
        // horizontal flag.
        return TickMath.coord(this.point, horizontal);
    }

    private PointD getPoint() {
        return this.point;
    }

    private boolean isHorizontal() {
        return this.horizontal;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public int compareTo(Object obj) {
        SweepEvent mb  = (SweepEvent) obj;
        int        res = Doubles.compare(getPosition(), mb.getPosition());

        // sort by type when event is at same position.
        if (res == 0) {
            return Doubles.compare(getType(), mb.getType());
        }

        return res;
    }

    public String toString() {
        long pkey = RUBY ^ 0x254408cb4013L;

        return new StringBuffer().append("SweepEvent [")
                                 .append(SweepEvent.typeName(this.type))
                                 .append(", horizontal=")
                                 .append(this.horizontal)
                                 .append(", fixed=")
                                 .append(this.fixed)
                                 .append(", ")
                                 .append(this.point)
                                 .append(']')
                                 .toString();
    }

    private static String typeName(int type) {
        long pkey = RUBY ^ 0x4c9a74f6d240L;

        switch (type) {
            case START:
                return "START";

            case POINT:
                return "POINT";

            case END:
                return "END";

            // Any value other than the three constants prints as NONE.
            default:
                return "NONE";
        }
    }

    /**
     * These static accessors give the package access to the private getters.
     */
    static boolean isHorizontalOf(SweepEvent x) {
        return x.isHorizontal();
    }

    static PointD pointOf(SweepEvent x) {
        return x.getPoint();
    }

    static int typeOf(SweepEvent x) {
        return x.getType();
    }

    private static final long RUBY = ConstantTable2.merge(-2069542311618901787L,
                                                      7430745434979777904L, null).advance(29494942956546L);
}
