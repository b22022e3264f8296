package app.table;

import app.treemap.Graph2;

/**
 * A change of one graph, to be carried over to the graphs kept in step with it. finish carries it
 * over to a target; branch does the same and gives the change as it stands on the target, to be
 * carried on from there.
 */
interface Operation {

    /**
     * The returned operation is carried on from the target; finish ends the chain there.
     */
    Operation branch(Graph2 target);

    void finish(Graph2 target);

    /**
     * Whether the change is to be carried over to the given graph.
     */
    boolean accepts(Graph2 target);
}
