package app.treemap;

/**
 * Chain of the ArrayNodes of one graph, nodes or edges. It runs from head to tail through each
 * element's prev field, and back through next.
 */
class ListStore {

    ArrayNode head;

    ArrayNode tail;

    int size;

    static ArrayNode head(ListStore store) {
        return store.head;
    }

    static ArrayNode tail(ListStore store) {
        return store.tail;
    }

    static int size(ListStore store) {
        return store.size;
    }

    /**
     * Note the naming: a new element becomes the tail, and its next points to the old tail.
     */
    void append(ArrayNode element) {
        element.prev = null;
        element.next = tail;
        if (tail != null) {
            tail.prev = element;
        } else {
            head = element;
        }
        tail = element;
        size++;
    }

    void remove(ArrayNode element) {
        if (element.next != null) {
            element.next.prev = element.prev;
        } else {
            // With no next, the element is the head, so head moves to its prev.
            head = element.prev;
        }
        if (element.prev != null) {
            element.prev.next = element.next;
        } else {
            tail = element.next;
        }
        // The removed element's links are nulled, so it keeps no old neighbours.
        element.next = element.prev = null;
        size--;
    }
}
