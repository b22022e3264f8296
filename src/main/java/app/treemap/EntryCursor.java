/*
 * Walks an EdgeList2 through the inherited ListCursor links and returns each value cast to
 * TreeEntry.
 */
package app.treemap;

/**
 *  Cursor over an {@link EdgeList2}, whose values are edges.
 */

class EntryCursor extends ListCursor implements EdgeIterator {

    private final EdgeList2 edgeList;

    EntryCursor(EdgeList2 edgeList) {
        super(edgeList);
        this.edgeList = edgeList;
    }

    public TreeEntry getNode() {
        return (TreeEntry) getValue();
    }

    /**
     * Wraps around: stepping past the tail leaves link null, so the cursor restarts at the head;
     * an empty list stays null.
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
}
