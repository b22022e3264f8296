package app.sweep;

import app.treemap.LinkedMap;

/**
 * The state of a node of a chain: its parent node (null at the root), what it carries, its
 * intervals, and whether its flow is done.
 */
class FlowState {

    /**
     * Set in assign only after the chain of this node has been collected.
     */
    boolean                done;
    private final Object   parent;
    private final Object   payload;
    private final LinkedMap intervals;

    /**
     * A null parent marks the root of a chain.
     */
    FlowState(Object parent, Object payload, LinkedMap intervals) {
        this.parent    = parent;
        this.payload   = payload;
        this.intervals = intervals;
    }

    Object parent() {
        return this.parent;
    }

    Object payload() {
        return this.payload;
    }

    static LinkedMap of(FlowState state) {
        return state.intervals;
    }
}
