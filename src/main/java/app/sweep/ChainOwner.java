package app.sweep;

import java.util.Iterator;

import app.treemap.Handle;
import app.treemap.LinkedMap;

/**
 * What a ChainChecker works on: the FlowState of each node, the marks of the nodes a chain passes
 * without counting, and what happens to the intervals of the nodes along a chain.
 */
class ChainOwner {

    /**
     * Looked up through stateMap and rootMarks; the owner itself changes neither map.
     */
    private final Handle states;
    private final Handle marks;

    ChainOwner(Handle states, Handle marks) {
        this.states = states;
        this.marks  = marks;
    }

    static Handle stateMap(ChainOwner owner) {
        return owner.states;
    }

    static Handle rootMarks(ChainOwner owner) {
        return owner.marks;
    }

    /**
     * A flow passes the intervals: each wants one more unit, and the chain list takes them.
     */
    static void updateIntervals(ChainOwner owner, LinkedMap chain, LinkedMap intervals) {
        // Each interval gets one more unit of demand before it joins the chain. An empty list
        // leaves the chain as it was.
        for (Iterator i = intervals.iterator(); i.hasNext();) {
            LicenseException interval = (LicenseException) i.next();
            interval.demand++;
            chain.add(interval);
        }
    }

    /**
     * The chain list takes the intervals as they are.
     */
    static void addIntervals(ChainOwner owner, LinkedMap chain, LinkedMap intervals) {
        // Unlike updateIntervals, the demand of the intervals stays as it is.
        chain.addAll(intervals);
    }
}
