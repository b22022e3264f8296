package app.table;

import app.treemap.Cursor2;
import app.treemap.GraphNode;

/**
 * Walks the nodes of the graph in their order, whatever their nesting: each node is given, then
 * its edges to the nodes already given.
 */
final class FillStep implements Iteration {

    private final FillTraversal traversal;

    private final Cursor2 nodes;

    FillStep(FillTraversal traversal) {
        this.traversal = traversal;
        this.nodes = traversal.graph.nodes();
    }

    public boolean isSatisfied() {
        // A new start node is taken only once the pending work is empty, and only one per call.
        if (nodes.hasNode() && traversal.pending.isEmpty()) {
            GraphNode node = nodes.getOwner();
            nodes.advance();
            traversal.pushNode(node);
            // Marked visited before its edge step is stacked, so that step does not reach back to
            // this node.
            traversal.visited.set(node.index());
            traversal.stack.add(new EdgeStep(traversal, null, node));
            // False, so the stacked edge step runs before the next node is taken.
            return false;
        }
        return !nodes.hasNode();
    }
}
