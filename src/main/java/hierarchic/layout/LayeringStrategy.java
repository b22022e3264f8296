package hierarchic.layout;

import app.treemap.Graph2;
import app.treemap.Handle;
import app.treemap.IntMapping;

/**
 * Assigns the nodes of a graph to layers numbered from 0 by ids given per node.
 */
public interface LayeringStrategy {

    /**
     * Stores each node's layer in layers and returns the number of layers.
     */
    int assignLayers(Graph2 graph, Handle ids, IntMapping layers);
}
