/*
 * Base node holding a fixed-size Object array of slots plus previous and next links; subclasses
 * such as TreeEntry size the array later through allocate.
 */
package app.treemap;

/**
 *  A node concept that holds an array of slots
 */

class ArrayNode {

    ArrayNode next;

    ArrayNode prev;

    Object[] slots;

    /**
     * Leaves slots null until allocate is called, as TreeEntry.init does.
     */
    protected ArrayNode() {}

    ArrayNode(int size) {
        allocate(size);
    }

    void allocate(int size) {
        slots = new Object[size];
    }

    ArrayNode getNext() {
        return next;
    }

    ArrayNode getPrev() {
        return prev;
    }

    void setNext(ArrayNode next) {
        this.next = next;
    }

    void setPrev(ArrayNode prev) {
        this.prev = prev;
    }
}
