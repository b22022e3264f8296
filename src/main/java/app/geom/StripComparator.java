package app.geom;

import java.util.Comparator;

/**
 * Orders the crossing events at the end of a strip from top to bottom, by the y where their edges
 * cross the strip end; StripLayout gives the topmost crossing the outermost lane.
 */
class StripComparator implements Comparator {

    /**
     * The order needs nothing from the layout.
     */
    StripComparator(StripLayout layout) {
    }

    public int compare(Object o1, Object o2) {
        // Ascending y, so the topmost crossing comes first; Double.compare sorts NaN after every
        // number.
        return Double.compare(((EdgeEvent) o1).crossing, ((EdgeEvent) o2).crossing);
    }
}
