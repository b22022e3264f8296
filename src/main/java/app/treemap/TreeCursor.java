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
        reset();
    }

    /**
     * Walks the out edges through previous, then the in edges through left, switching lists when
     * the out edges run out.
     */
    public void stepForward() {
        if (!incoming) {
            entry = entry.previous;
            if (entry != null) return;
            entry = node.firstInEdge;
            incoming = true;

            if (LinkedMap.mode == 0) return;
        }

        entry = entry.left;
    }

    /**
     * Mirror of stepForward: in edges back through next2, then out edges from the last one through
     * right.
     */
    public void stepBackward() {
        if (incoming) {
            entry = entry.next2;
            if (entry != null) {
                return;
            }
            entry = node.lastOutEdge;
            incoming = false;

            if (LinkedMap.mode == 0) return;
        }

        entry = entry.right;
    }

    /**
     * Starts at the first out edge, or at the first in edge when the node has none; both null
     * leaves the cursor empty.
     */
    public void reset() {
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
    public void moveToEnd() {
        entry = node.lastInEdge;
        if (entry == null) {
            entry = node.lastOutEdge;
            incoming = false;

            if (LinkedMap.mode == 0) return;
        }

        incoming = true;
    }

    public boolean hasCurrent() {
        return entry != null;
    }

    /**
     * Wraps around to the start when stepping past the last edge, so a cursor over a non-empty
     * node never ends.
     */
    public void advance() {
        stepForward();
        if (!hasCurrent()) {
            reset();
        }
    }

    public void retreat() {
        stepBackward();
        if (!hasCurrent()) {
            moveToEnd();
        }
    }

    public Object currentValue() {
        return entry;
    }

    public TreeEntry currentEntry() {
        return entry;
    }

    /**
     * Counts both in and out edges, matching what a full pass visits.
     */
    public int size() {
        return node.degree();
    }
}
