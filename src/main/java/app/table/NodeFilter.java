package app.table;

import app.treemap.GraphNode;
import app.util.NodePredicate;

/**
 * Takes the selected nodes of a view graph.
 */
final class NodeFilter implements NodePredicate {

    private final Graph2 graph;

    NodeFilter(Graph2 graph) {
        this.graph = graph;
    }

    public boolean accept(Object item) {
        // Every item is cast to GraphNode, so only nodes may be passed.
        return graph.isNodeSelected((GraphNode) item);
    }
}
