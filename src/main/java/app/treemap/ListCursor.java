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
        reset();
    }

    public boolean hasCurrent() {
        return link != null;
    }

    /**
     * Calling this without a current link throws NullPointerException; check hasCurrent first.
     */
    public void stepForward() {
        link = link.next;
    }

    public void stepBackward() {
        link = link.prev;
    }

    public void reset() {
        link = list.head;
    }

    public void moveToEnd() {
        link = list.tail;
    }

    public int size() {
        return list.count;
    }

    public Object currentValue() {
        return link.value;
    }
}
