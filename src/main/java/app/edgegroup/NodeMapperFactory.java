package app.edgegroup;

import app.table.Graph2;
import app.treemap.Handle;

/**
 * Makes node data for the tree layouters from the selection of a view graph.
 */
public class NodeMapperFactory {

    /**
     * The data for HVTreeLayouter.SUBTREE_ORIENTATION_KEY: the children of the selected nodes are
     * stacked vertically, those of the other nodes set side by side.
     */
    public Handle subtreeOrientation(Graph2 graph) {
        // Each call makes a new mapper bound to this graph.
        return new NodeStateMapper(this, graph);
    }

    /**
     * The data for PlacementScope.NODE_PLACER_KEY: the children of the selected nodes are stacked
     * beside them, those of the other nodes set side by side below them.
     */
    public Handle nodePlacers(Graph2 graph) {
        // Each call makes a new mapper bound to this graph; the factory keeps no state.
        return new NodeColorMapper(this, graph);
    }
}
