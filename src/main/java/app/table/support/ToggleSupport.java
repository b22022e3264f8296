package app.table.support;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Takes edges out of a graph and puts them back between given nodes, for undo commands.
 */
public class ToggleSupport {

    private final Graph2 graph;

    public ToggleSupport(Graph2 graph) {
        this.graph = graph;
    }

    public GraphNode source(TreeEntry edge) {
        return edge.getStartNode();
    }

    public GraphNode target(TreeEntry edge) {
        return edge.getEndNode();
    }

    public void remove(TreeEntry edge) {
        // Only an edge still owned by this graph is removed, so a second removal does nothing.
        if (edge.getOwner() == graph) {
            graph.removeEdge(edge);
        }
    }

    /**
     * Puts the edge back into the graph, between the given nodes.
     */
    public void restore(TreeEntry edge, GraphNode source, GraphNode target) {
        // A null owner means the edge is out of the graph; it goes back first so that it can then
        // be reconnected.
        if (edge.getOwner() == null) {
            graph.reInsertEdge(edge);
        }
        // Reconnects only when an end differs, so listeners hear of no needless reroute.
        if (edge.getStartNode() != source || edge.getEndNode() != target) {
            graph.reconnectEdge(edge, source, target);
        }
    }
}
