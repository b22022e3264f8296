package app.treemap;

/**
 *  Cursor over the nodes at the other end of a node's edges.
 */

class HeaderCursor extends TreeCursor implements Cursor2 {

    private final GraphNode node;

    HeaderCursor(GraphNode node) {
        super(node);
        this.node = node;
    }

    /**
     * Gives the neighbour instead of the edge; for a loop edge this is the node itself.
     */
    public Object getValue() {
        return entry.getOtherNode(node);
    }

    public GraphNode getOwner() {
        return entry.getOtherNode(node);
    }
}
