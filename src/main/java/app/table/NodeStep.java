package app.table;

import app.treemap.GraphNode;

/**
 * Walks what lies below a node of the front-to-back walk: for a group, its children, as the edge
 * group iterator walks the top level; a node that is not a group has nothing below it.
 */
final class NodeStep implements Iteration {

    private final EdgeSourceTraversal traversal;

    private final GraphNode node;

    private EdgeGroupIterator children;

    NodeStep(EdgeSourceTraversal traversal, GraphNode node) {
        this.traversal = traversal;
        this.node = node;
    }

    public boolean isSatisfied() {
        // A node that is not a group has nothing below it, so it is satisfied at once.
        if (!traversal.source.isGroup(node)) {
            return true;
        }
        // Made on the first ask and reused by later calls.
        if (children == null) {
            // The iterator reads the node to walk below from the traversal when it is made.
            GraphNode outer = traversal.start;
            traversal.start = node;
            children = new EdgeGroupIterator(traversal);
            // Restored at once so the walk in progress keeps its own start node.
            traversal.start = outer;
        }
        return children.isSatisfied();
    }
}
