package hierarchic.layout.core;

import app.geom.LayoutGraphModel;
import app.treemap.DoubleMap;
import app.treemap.EdgeList2;
import layout.hierarchic.sequencing.LayerConstraintProvider;
import layout.hierarchic.sequencing.Layers;

/**
 * Assigns the nodes of a graph to layers.
 */
public interface GraphLayerer {

    /**
     * Stores each node's layer, numbered from 0 at the top, in layers, appends the edges that then
     * point upwards to backlinks, and returns the number of layers.
     */
    int layerGraph(LayoutGraphModel graph, DoubleMap layers, EdgeList2 backlinks);

    /**
     * Fills layers with the nodes of the graph, each layer as one row, and marks the pairs of the
     * edges that point upwards as reversed.
     */
    void doLayout(LayoutGraphModel graph, Layers layers, LayerConstraintProvider lcp);
}
