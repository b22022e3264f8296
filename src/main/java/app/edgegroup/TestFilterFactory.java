package app.edgegroup;

import app.table.Graph2;
import app.treemap.Handle;

/**
 * Makes the selection of a view graph into data that layouters read: the selected nodes and the
 * selected edges, each answering getBool.
 */
public class TestFilterFactory {

    public Handle selectedNodes(Graph2 graph) {
        // Each call makes a new filter bound to this graph.
        return new EdgeTestFilter(this, graph);
    }

    public Handle selectedEdges(Graph2 graph) {
        return new NodeTestFilter(this, graph);
    }

    /**
     * Marks the labels to place: the visible ones, or all where hidden is set; node labels where
     * nodeLabels is set, but not the internal ones; edge labels where edgeLabels is set; with
     * selectedOnly only those of the selected nodes and edges.
     */
    public Handle labels(Graph2 graph, boolean selectedOnly, boolean nodeLabels, boolean edgeLabels, boolean hidden) {
        // The flags go to the filter as given. This factory keeps no state between calls.
        return new GraphSelectionFilter(graph, selectedOnly, nodeLabels, edgeLabels, hidden);
    }
}
