package app.table;

import app.treemap.GraphNode;

/**
 * Gives a node of the nested walk and then, for a group, walks its children before it is
 * satisfied.
 */
final class EdgeSelectionStep implements Iteration {

    private final TraversalBase traversal;

    private final GraphNode node;

    private EdgeCandidateIterator children;

    EdgeSelectionStep(TraversalBase traversal, GraphNode node) {
        this.traversal = traversal;
        this.node = node;
    }

    /**
     * The first call pushes the node and marks it visited. A plain node is done then; a group
     * returns false once, and later calls wait on the walk of its children.
     */
    public boolean isSatisfied() {
        if (children == null) {
            traversal.pushNode(node);
            traversal.visited.set(node.index());
            if (!traversal.source.isGroup(node)) {
                return true;
            }
            children = new EdgeCandidateIterator(traversal, node);
            return false;
        }
        return children.isSatisfied();
    }
}
