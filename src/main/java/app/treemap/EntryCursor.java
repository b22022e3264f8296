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

    public TreeEntry currentEntry() {
        // The cast holds only because an EdgeList2 stores edges as its values.
        return (TreeEntry) currentValue();
    }

    /**
     * Wraps to the head after the tail, making the walk circular.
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
}
