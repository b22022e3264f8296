package layout.hierarchic.sequencing;

/**
 * Names the input edge that a group pair describes; the pairs of the edges that replace it keep
 * the key.
 */
final class GroupKey {

    /**
     * equals is not overridden, so keys compare by identity; pairs share a key only by sharing
     * this object.
     */
    private final app.treemap.TreeEntry edge;

    GroupKey(app.treemap.TreeEntry edge) {
        this.edge = edge;
    }

    app.treemap.TreeEntry getEdge() {
        return edge;
    }
}
