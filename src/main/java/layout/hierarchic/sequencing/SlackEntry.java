package layout.hierarchic.sequencing;

/**
 * The x position of a grouped edge end at a node, and whether it lies on the node's incoming
 * (right) list or its outgoing (left) list.
 */
class SlackEntry {

    private final app.treemap.GraphNode node;

    /**
     * True for an end on the node's incoming (right) list, false for one on its outgoing (left)
     * list.
     */
    private final boolean right;

    private final double position;

    /**
     * Only node, side and position are stored; the tag argument is not kept.
     */
    SlackEntry(app.treemap.GraphNode node, boolean right, double position, AccessorTag tag) {
        this.node = node;
        this.right = right;
        this.position = position;
    }

    app.treemap.GraphNode getNode() {
        return node;
    }

    boolean isRight() {
        return right;
    }

    double getPosition() {
        return position;
    }
}
