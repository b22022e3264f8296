package app.treemap;

/**
 *  Cursor over the edges at a {@link GraphNode}: first the out edges,
 *  then the in edges.
 */

class TreeCursor implements EdgeIterator {

    private final GraphNode node;

    TreeEntry entry;

    boolean incoming;

    TreeCursor(GraphNode node) {
        this.node = node;
        resetToHead();
    }

    /**
     * Walks the out edges through nextOut, then the in edges through nextIn, switching lists when
     * the out edges run out.
     */
    public void advance() {
        if (!incoming) {
            entry = entry.nextOut;
            if (entry != null) return;
            entry = node.firstInEdge;
            incoming = true;

            if (LinkedMap.mode == 0) return;
        }

        entry = entry.nextIn;
    }

    /**
     * Mirror of advance: in edges back through prevIn, then out edges from the last one through
     * prevOut.
     */
    public void retreat() {
        if (incoming) {
            entry = entry.prevIn;
            if (entry != null) {
                return;
            }
            entry = node.lastOutEdge;
            incoming = false;

            if (LinkedMap.mode == 0) return;
        }

        entry = entry.prevOut;
    }

    /**
     * Starts at the first out edge, or at the first in edge when the node has none; both null
     * leaves the cursor empty.
     */
    public void resetToHead() {
        entry = node.firstOutEdge;
        if (entry == null) {
            entry = node.firstInEdge;
            incoming = true;

            if (LinkedMap.mode == 0) return;
        }

        incoming = false;
    }

    /**
     * Starts at the last in edge, falling back to the last out edge.
     */
    public void resetToTail() {
        entry = node.lastInEdge;
        if (entry == null) {
            entry = node.lastOutEdge;
            incoming = false;

            if (LinkedMap.mode == 0) return;
        }

        incoming = true;
    }

    public boolean hasNode() {
        return entry != null;
    }

    /**
     * Wraps around to the start when stepping past the last edge, so a cursor over a non-empty
     * node never ends.
     */
    public void advanceOrReset() {
        advance();
        if (!hasNode()) {
            resetToHead();
        }
    }

    public void retreatOrTail() {
        retreat();
        if (!hasNode()) {
            resetToTail();
        }
    }

    public Object getValue() {
        return entry;
    }

    public TreeEntry getNode() {
        return entry;
    }

    /**
     * Counts both in and out edges, matching what a full pass visits.
     */
    public int getSize() {
        return node.degree();
    }
}
