package hierarchic.layout.core;

import app.geom.LayoutGraphModel;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeList2;
import app.treemap.TreeEntry;
import layout.hierarchic.sequencing.LayerConstraintProvider;
import layout.hierarchic.sequencing.Layers;

import java.util.Iterator;

/**
 * Turns the layer numbers that a layerer gives into rows of nodes.
 */
public class LayererAdapter {

    private final GraphLayerer layerer;

    public LayererAdapter(GraphLayerer layerer) {
        this.layerer = layerer;
    }

    public void doLayout(LayoutGraphModel graph, Layers layers, LayerConstraintProvider lcp) {
        // The map belongs to the graph and must be handed back, hence the finally block.
        DoubleMap layerMap = graph.createNodeMap();
        EdgeList2 backlinks = new EdgeList2();
        try {
            int count = layerer.layerGraph(graph, layerMap, backlinks);
            for (int i = 0; i < count; i++) {
                // Rows are appended after any already present, so layer numbers match row indexes
                // only when layers starts empty.
                layers.add();
            }
            for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
                layers.get(layerMap.getInt(nodes.getOwner())).getNodeList().add(nodes.getOwner());
            }
            for (Iterator it = backlinks.iterator(); it.hasNext(); ) {
                // lcp has to give a pair for every backlink; a null pair would throw here.
                lcp.getNodeItem((TreeEntry) it.next()).setReversed(true);
            }
        } finally {
            graph.disposeNodeMap(layerMap);
        }
    }
}
