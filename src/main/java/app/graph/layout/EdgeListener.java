package app.graph.layout;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Hears that the hierarchy manager has moved an end of an edge to another node; source tells
 * whether the source end moved.
 */
public interface EdgeListener {

    /**
     * oldSource and oldTarget are the ends the edge had before it moved.
     */
    void onEdgeChanged(TreeEntry edge, boolean source, GraphNode oldSource, GraphNode oldTarget);
}
