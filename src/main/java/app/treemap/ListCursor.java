package app.treemap;

/**
 *  Cursor over the links of a {@link LinkedMap}.
 */

public class ListCursor implements EdgeCollection {

    private final LinkedMap list;

    ListLink link;

    /**
     * Positions at the head, so a new cursor over an empty list has no current link.
     */
    protected ListCursor(LinkedMap list) {
        this.list = list;
        resetToHead();
    }

    public boolean hasNode() {
        return link != null;
    }

    /**
     * Calling this without a current link throws NullPointerException; check hasNode first.
     */
    public void advance() {
        link = link.next;
    }

    public void retreat() {
        link = link.prev;
    }

    public void resetToHead() {
        link = list.head;
    }

    public void resetToTail() {
        link = list.tail;
    }

    public int getSize() {
        return list.count;
    }

    public Object getValue() {
        return link.value;
    }
}
