package app.table;

import app.treemap.GraphNode;
import java.util.ArrayList;

/**
 * Gives the nodes of a batch in the order they were taken, once their edges and the children of
 * the group that closed the batch are given: front to back, a run of nodes lies behind its edges
 * and behind what its group holds.
 */
final class GroupStep implements Iteration {

    private final EdgeSourceTraversal traversal;

    private final ArrayList nodes;

    private int next;

    GroupStep(EdgeSourceTraversal traversal, ArrayList nodes) {
        this.traversal = traversal;
        this.nodes = nodes;
    }

    public boolean isSatisfied() {
        // Nodes are given only while the traversal has nothing pending, so no node goes ahead of
        // the edges and group children still waiting.
        while (next < nodes.size() && traversal.pending.isEmpty()) {
            traversal.visitNode((GraphNode) nodes.get(next++));
        }
        // True only once every node of the batch is given; an empty batch is satisfied at once.
        return next == nodes.size();
    }
}
