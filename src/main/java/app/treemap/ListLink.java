package app.treemap;

/**
 * A cell of a {@link LinkedMap}, holding one value between its neighbours.
 */
public class ListLink {

    ListLink next;

    ListLink prev;

    Object value;

    /**
     * Package-private, so cells come from code in this package, such as LinkedMap, which sets next
     * and prev.
     */
    ListLink(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public ListLink getNext() {
        return next;
    }

    public ListLink getPrevious() {
        return prev;
    }
}
