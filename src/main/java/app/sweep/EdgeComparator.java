package app.sweep;

import java.util.Comparator;

import app.graph.support.Doubles;
import app.treemap.Property;

/**
 * Orders edges on the sweep line by the coordinate in their EdgeData, and breaks ties by rank with
 * the higher rank first.
 */
class EdgeComparator implements Comparator {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    private final Marker owner;

    /** Property from graph to get edge data. */
    private final Property edgeData;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create a new instance.
     *
     * @param   owner Context the comparator belongs to.
     * @param   edgeData Property from graph to get edge data.
     */
    EdgeComparator(Marker owner, Property edgeData) {
        this.owner    = owner;
        this.edgeData = edgeData;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Compare two edges on the current sweep line.
     *
     * @param   obj1  Must be of type Edge
     * @param   obj2  Must be of type Edge
     *
     * @return  Like {@code Comparator.compare}
     */
    public int compare(Object obj1, Object obj2) {
        // Both arguments are looked up in edgeData, so they must be edges that have EdgeData set
        // there.
        EdgeData info1 = (EdgeData) this.edgeData.get(obj1);
        EdgeData info2 = (EdgeData) this.edgeData.get(obj2);
        int      res   = Doubles.compare(EdgeData.coordOf(info1), EdgeData.coordOf(info2));

        if (res != 0) {
            return res;
        }

        // ties are sorted in reverse order of rank.
        return Doubles.compare(EdgeData.rankOf(info2), EdgeData.rankOf(info1));
    }

}
