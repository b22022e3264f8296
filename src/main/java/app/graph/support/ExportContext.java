package app.graph.support;

import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.Iterator;

/**
 * Takes nodes and edges out of a graph for a while and puts them back. A hidden node takes its
 * edges with it.
 */
public class ExportContext {

    private final Graph2 graph;

    private final LinkedMap hiddenNodes = new LinkedMap();

    private final LinkedMap hiddenEdges = new LinkedMap();

    public ExportContext(Graph2 graph) {
        this.graph = graph;
    }

    public Graph2 getGraph() {
        return graph;
    }

    public void hideEdge(TreeEntry edge) {
        // The edge is kept so that unhideAll can insert it again.
        graph.removeEdge(edge);
        hiddenEdges.add(edge);
    }

    public void hideNode(GraphNode node) {
        // The first edge is read again on each pass because hiding removes it; a self-loop goes
        // with the out-edges.
        while (node.firstOutEdge() != null) {
            hideEdge(node.firstOutEdge());
        }
        while (node.firstInEdge() != null) {
            hideEdge(node.firstInEdge());
        }
        // The node leaves only once it has no edges.
        graph.removeNode(node);
        hiddenNodes.add(node);
    }

    public void hideEdges(EdgeList2 edges) {
        for (Iterator it = edges.iterator(); it.hasNext(); ) {
            hideEdge((TreeEntry) it.next());
        }
    }

    public void hideNodes(KeyMap nodes) {
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            hideNode((GraphNode) it.next());
        }
    }

    /**
     * Puts back all that is hidden, nodes first, each in the order it was hidden.
     */
    public void unhideAll() {
        // Nodes go back first so that every edge finds its ends in the graph, including edges
        // hidden together with their node.
        for (Iterator it = hiddenNodes.iterator(); it.hasNext(); ) {
            graph.reInsertNode((GraphNode) it.next());
        }
        for (Iterator it = hiddenEdges.iterator(); it.hasNext(); ) {
            graph.reInsertEdge((TreeEntry) it.next());
        }
        // Cleared so that a second call does not insert the same elements twice.
        hiddenNodes.clear();
        hiddenEdges.clear();
    }
}
