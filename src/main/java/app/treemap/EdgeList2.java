package app.treemap;

/**
 * List of edges.
 */
public class EdgeList2 extends LinkedMap {

    public EdgeList2() {
    }

    public EdgeList2(TreeEntry edge) {
        add(edge);
    }

    /**
     * Holds the edges of the cursor for which the predicate answers true.
     */
    public EdgeList2(EdgeIterator edges, Handle predicate) {
        // Consumes the cursor, which stands past the last edge afterwards.
        for (; edges.hasNode(); edges.advance()) {
            if (predicate.getBool(edges.getNode())) {
                // Edges keep the cursor's order.
                add(edges.getNode());
            }
        }
    }

    public EdgeIterator edges() {
        return new EntryCursor(this);
    }
}
