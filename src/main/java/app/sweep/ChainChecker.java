package app.sweep;

import app.treemap.EdgeCollection;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;

/**
 * Walks the parent links of FlowState from a node to the root and gathers the intervals of the
 * ancestors into one list. checkChain then tests that list for feasibility.
 */
class ChainChecker {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    /** Intervals collected along the chain. */
    private LinkedMap edges;

    /** Unique owner object for this instance. */
    private final ChainOwner owner;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create an instance for given context.
     *
     * @param   owner Context the instance is used by.
     */
    public ChainChecker(ChainOwner owner) {
        // The list lives as long as the instance, so intervals from several collectChain and
        // checkChain calls add up.
        this.owner = owner;
        edges     = new LinkedMap();
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Follow the chain of the given node to its root and update the intervals on the way, unless the node is
     * already {@code done}.
     *
     * @param   node Node of which to follow the chain
     */
    public void collectChain(GraphNode node) {
        int flag = PriorityStructure.flag;

        FlowState state = (FlowState) ChainOwner.stateMap(this.owner).get(node);

        // Nodes already done are skipped here. checkChain, by contrast, accepts only done nodes.
        if (state.done) {
            return;
        }

        // follow chain to root.
        boolean finished = false;

        while (!finished) {
            // The walk begins at the parent, so the start node's own state is never added. A null
            // parent ends the walk at the root.
            GraphNode parent = (GraphNode) state.parent();

            if (parent == null) {
                finished = true;
            } else {
                state = (FlowState) ChainOwner.stateMap(this.owner).get(parent);

                // marked nodes are passed without updating
                if (!ChainOwner.rootMarks(this.owner).getBool(parent)) {
                    ChainOwner.updateIntervals(this.owner, this.edges, FlowState.of(state));
                }
            }

            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Look up if given node belongs to a compatible chain.
     *
     * @param   node Node of which to find chain
     *
     * @return boolean true when compatible chain was found.
     */
    public boolean checkChain(GraphNode node) {
        int flag = PriorityStructure.flag;

        FlowState state = (FlowState) ChainOwner.stateMap(this.owner).get(node);

        if (!state.done) {
            return false;
        }

        // follow chain to root.
        boolean finished = false;

        while (!finished) {
            GraphNode parent = (GraphNode) state.parent();

            if (parent == null) {
                finished = true;
            } else {
                state = (FlowState) ChainOwner.stateMap(this.owner).get(parent);

                // marked nodes are passed without adding
                if (!ChainOwner.rootMarks(this.owner).getBool(parent)) {
                    ChainOwner.addIntervals(this.owner, this.edges, FlowState.of(state));
                }
            }

            if (flag != 0) {
                break;
            }
        }

        return isFeasible();
    }

    /**
     * Test that no interval's capacity is below its own demand or below the summed demand so far.
     *
     * @return  true when feasible.
     */
    private boolean isFeasible() {
        // Walks from the tail to the head. offset is the running sum of demands. For example, tail
        // demands 2 and then 3 with capacities 5 and 4 give offsets 2 and 5, and the second fails
        // because 4 < 5.
        boolean feasible = true;
        int     offset   = 0;
        int     flag     = PriorityStructure.flag;

        EdgeCollection iter = this.edges.cursor();

        // go from last to first
        iter.resetToTail();

        while (iter.hasNode()) {
            if (!feasible) {
                break;
            }

            LicenseException info = (LicenseException) iter.getValue();

            offset += info.demand;

            // Intervals with zero demand skip the running-sum test but must still cover their own
            // demand.
            if ((info.demand > 0) && (info.capacity < offset)) {
                feasible = false;
            }

            if (info.capacity < info.demand) {
                feasible = false;
            }

            iter.retreat();

            if (flag != 0) {
                break;
            }
        }

        return feasible;
    }
}
