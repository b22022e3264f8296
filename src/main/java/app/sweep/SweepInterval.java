package app.sweep;

import app.graph.support.Doubles;
import app.table.ConstantTable2;

/**
 * An open interval has no parent and carries its own min and max. A closing interval refers to its
 * open interval and copies its bounds.
 */
class SweepInterval implements Comparable {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    /** Open interval this one closes, null for an open interval. */
    private final SweepInterval parent;

    /** Interval position. */
    private final double c;

    /** Minimum position. */
    private final double min;

    /** Maximum position. */
    private final double max;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create a closing interval at the given position for the given open interval.
     *
     * @param   x Position.
     * @param   o Open interval, supplies min and max.
     */
    SweepInterval(double x, SweepInterval o) {
        // o must not be null, because its bounds are read right away.
        this.parent = o;
        this.c      = x;
        // The bounds are copied once, so the closing interval keeps the values the open one had at
        // this point.
        this.min    = o.min;
        this.max    = o.max;
    }

    /**
     * Create an open interval.
     *
     * @param   x Position.
     * @param   min_ Minimum position.
     * @param   max_ Maximum position.
     */
    SweepInterval(double x, double min_, double max_) {
        this.parent = null;
        this.c      = x;
        this.min    = min_;
        this.max    = max_;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Check if this interval is an open one.
     *
     * @return  true when the interval has no parent.
     */
    private boolean isOpen() {
        return this.parent == null;
    }

    /**
     * Compare this interval to another one based on type and position.
     *
     * @param   o SweepInterval object to compare to.
     *
     * @return  Like Comparable.compareTo.
     */
    public int compareTo(Object o) {
        SweepInterval p   = (SweepInterval) o;
        int           res = Doubles.compare(this.c, p.c);

        // sort by type when event is at same position.
        if (res == 0) {
            // At the same position a closing interval sorts before an opening one. So an interval
            // that ends where another starts is closed first. Two intervals of the same kind at
            // the same position compare equal.
            if (isOpen() != p.isOpen()) {
                // close before open
                return isOpen() ? 1 : -1;
            }

            return 0;
        }

        return res;
    }

    public String toString() {
        long pkey = RUBY ^ 0x4742f8c02c97L;

        return new StringBuffer().append("SweepEvent{")
                                 .append("open=")
                                 .append(isOpen())
                                 .append(", c=")
                                 .append(this.c)
                                 .append(", min=")
                                 .append(this.min)
                                 .append(", max=")
                                 .append(this.max)
                                 .append('}')
                                 .toString();
    }

    static double minOf(SweepInterval x) {
        return x.min;
    }

    static double centerOf(SweepInterval x) {
        return x.c;
    }

    static boolean isOpenOf(SweepInterval x) {
        return x.isOpen();
    }

    static double maxOf(SweepInterval x) {
        return x.max;
    }

    static SweepInterval parentOf(SweepInterval x) {
        return x.parent;
    }

    private static final long RUBY = ConstantTable2.merge(-6208384339930103996L,
                                                      7464374579184561335L,
                                                      null).advance(259117776435384L);

}
