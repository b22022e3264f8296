package app.layout.hierarchic.config;

import app.graph.support.IntArrays;
import app.treemap.Graph2;
import app.treemap.Property;
import hierarchic.layout.GivenLayersLayerer;

/**
 * The layers that nodes of one graph must lie in, by layer id: the layered layouter puts the nodes
 * in the order of their ids, equal ids in one layer. Once one is set the graph carries them under
 * GivenLayersLayerer's key, and the layouter layers it with GivenLayersLayerer.
 */
public class LayerConstraints {

    private final Graph2 graph;

    private final Property ids = IntArrays.create();

    public LayerConstraints(Graph2 graph) {
        this.graph = graph;
    }

    public void setLayer(Object node, int layerId) {
        ids.setInt(node, layerId);
        // Each call registers the same map again, so the graph holds all ids set so far. From the
        // first call on, the layouter uses GivenLayersLayerer.
        graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
    }
}
