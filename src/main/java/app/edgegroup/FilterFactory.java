package app.edgegroup;

import app.table.Graph2;
import app.treemap.Handle;

/**
 * Makes edge data from the drawing of a view graph.
 */
public class FilterFactory {

    /**
     * Marks the directed edges: those with an arrow at exactly one end.
     */
    public Handle directedEdges(Graph2 graph) {
        // Each call makes a new filter bound to this graph.
        return new EdgeSidesFilter(this, graph);
    }
}
