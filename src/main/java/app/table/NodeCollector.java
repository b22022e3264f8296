package app.table;

import java.util.List;

import app.graph.layout.NodeAction;
import app.treemap.GraphNode;

/**
 * Gathers the nodes that a hierarchy visit meets, in the order it meets them, for the visit's
 * owner.
 */
final class NodeCollector implements NodeAction {

    private final List items;

    /**
     * Appends into the caller's list, so the caller sees each visited node in order.
     */
    NodeCollector(Object owner, List items) {
        this.items = items;
    }

    public void visit(GraphNode node) {
        items.add(node);
    }
}
