package app.table;

import app.treemap.Cursor2;
import app.treemap.GraphNode;

/**
 * Walks the children of a group, or the top level of the graph for null: each child is given,
 * then its edges to the nodes already given, then, for a group, its own children.
 */
final class RootStep implements Iteration {

    private final RootTraversal traversal;

    private final Cursor2 children;

    RootStep(RootTraversal traversal, GraphNode parent) {
        this.traversal = traversal;
        this.children = parent != null ? traversal.source.getChildren(parent) : topLevel(traversal);
    }

    private static Cursor2 topLevel(RootTraversal traversal) {
        app.treemap.KeyMap top = new app.treemap.KeyMap();
        for (Cursor2 c = traversal.graph.nodes(); c.hasNode(); c.advance()) {
            if (traversal.source.getParent(c.getOwner()) == null) {
                top.add(c.getOwner());
            }
        }
        return top.nodes();
    }

    public boolean isSatisfied() {
        if (children.hasNode() && traversal.pending.isEmpty()) {
            GraphNode child = children.getOwner();
            children.advance();
            traversal.pushNode(child);
            traversal.visited.set(child.index());
            // the step on top runs first: the edges, then the children
            if (traversal.source.isGroup(child)) {
                traversal.stack.add(new RootStep(traversal, child));
            }
            traversal.stack.add(new EdgeStep(traversal, null, child));
            return false;
        }
        return !children.hasNode();
    }
}
