package app.edgegroup;

import app.treemap.DoubleMap;
import app.treemap.Handle;

/**
 * Makes edge data from node data.
 */
public class EdgeGrouper {

    /**
     * Marks the edges that have at least one end among the marked nodes.
     */
    public Handle edgesAt(DoubleMap nodes) {
        // Each call makes a new filter over the given node map.
        return new EdgeEndpointFilter(this, nodes);
    }
}
