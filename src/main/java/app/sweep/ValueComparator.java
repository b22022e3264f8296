package app.sweep;

import java.util.Comparator;

import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

/**
 * Orders edges at key by the Sample value of the node at their other end, ascending.
 */
class ValueComparator implements Comparator {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    /** Node at one end of the compared edges. */
    private GraphNode key;

    /** Mapping from node to its flow state. */
    private Handle values;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create a new instance.
     *
     * @param   key Node at one end of the compared edges.
     * @param   values Mapping from node to its flow state.
     */
    public ValueComparator(GraphNode key, Handle values) {
        this.key    = key;
        this.values = values;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Compares two edges by the value of the node at their other end.
     *
     * @param   o1  the first {@link app.treemap.TreeEntry} to be compared.
     * @param   o2  the second {@link app.treemap.TreeEntry} to be compared.
     *
     * @return  a negative integer, zero, or a positive integer as the first value is less than, equal to,
     *          or greater than the second.
     */
    public int compare(Object o1, Object o2) {
        TreeEntry        j1  = (TreeEntry) o1;
        TreeEntry        j2  = (TreeEntry) o2;
        // Both edges must touch key. values must map each opposite node to a FlowState whose
        // payload is a Sample.
        GraphNode       k1  = j1.getOtherNode(this.key);
        GraphNode       k2  = j2.getOtherNode(this.key);
        FlowState state1 = (FlowState) values.get(k1);
        FlowState state2 = (FlowState) values.get(k2);
        double    v1     = ((Sample) state1.payload()).value;
        double    v2     = ((Sample) state2.payload()).value;

        // ascending order of values.
        if (v1 < v2) {
            return -1;
        } else if (v1 > v2) {
            return 1;
        }

        return 0;
    }
}
