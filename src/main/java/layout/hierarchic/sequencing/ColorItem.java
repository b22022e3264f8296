package layout.hierarchic.sequencing;

/**
 * The layer data of a node of a layered layout's work graph: the input node or edge it stands
 * for, its layer and its index there, and its side: 0 for a node of the input, 1 for a bend of an
 * edge that spans several layers.
 */
public interface ColorItem {

    Swimlane getSwimlane();

    /**
     * The input edge that a bend stands for; null for a node.
     */
    app.treemap.TreeEntry getEdge();

    /**
     * The input node that a node stands for; null for a bend.
     */
    app.treemap.GraphNode getNode();

    /**
     * The first link of the list of edges that the layout keeps at this node besides its edges.
     */
    app.treemap.ListLink getEdgeList();

    Object getData();

    app.treemap.GraphNode getGroupNode();

    Layers getLayers();

    /**
     * The position in the layer from 0 at the left; only as current as the last update of it.
     */
    int getIndex();

    app.treemap.GraphNode getParentGroup();

    /**
     * Equal to the index of the item's row in Layers, 0 at the top.
     */
    int getLayer();

    byte getSide();

    /**
     * The number of edges in the edge list.
     */
    int getRank();
}
