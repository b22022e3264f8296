package app.edgegroup;

import app.geom.LayoutGraphModel;
import app.treemap.Handle;
import app.treemap.Property;

/**
 * Makes label data from edge data.
 */
public class HiddenEdgeFactory {

    /**
     * Marks the edge labels of a layout graph whose edges are marked in edges.
     */
    public Handle labelsOf(LayoutGraphModel graph, Property edges) {
        // Each call makes a new filter over this graph and edge map.
        return new HiddenEdgeFilter(this, graph, edges);
    }
}
