package hierarchic.layout;

import app.geom.LayoutGraphModel;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Handle;
import app.treemap.TreeEntry;

/**
 * Finds the edges that a layering makes point upwards.
 */
public final class Backlinks {

    private Backlinks() {
    }

    /**
     * The edges whose source lies in a lower layer (a higher number) than their target.
     */
    public static EdgeList2 collect(LayoutGraphModel graph, Handle layers) {
        EdgeList2 result = new EdgeList2();
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            // Equal layers are not collected: an edge from layer 3 to layer 1 is, but one from 1
            // to 3 or from 2 to 2 is not.
            if (layers.getInt(edge.getStartNode()) > layers.getInt(edge.getEndNode())) {
                result.add(edge);
            }
        }
        return result;
    }
}
