package app.treemap;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Doubly linked list of {@link ListLink} cells. Besides the list operations it hands out its cells,
 * so values can be inserted and removed next to a known cell in constant time.
 */
public class LinkedMap extends AbstractSequentialList {

    /**
     * Flag that the list code tests; it is never set, so it stays 0.
     */
    static int mode;

    ListLink head;

    ListLink tail;

    /**
     * Kept equal to the number of cells, so size() takes constant time.
     */
    int count;

    /**
     * Counts structural changes, so the iterators can fail fast.
     */
    int modifications;

    public LinkedMap() {
    }

    public LinkedMap(java.util.Collection values) {
        // Appends each value through add, so the list keeps the collection's order.
        addAll(values);
    }

    /**
     * Holds the values of the cursor, from its current position on.
     */
    public LinkedMap(EdgeCollection cursor) {
        for (; cursor.hasNode(); cursor.advance()) {
            add(cursor.getValue());
        }
    }

    public int size() {
        return count;
    }

    public boolean add(Object value) {
        addLast(value);
        return true;
    }

    /**
     * Returns the new cell, so the caller can later insert next to it or remove it in constant
     * time.
     */
    public ListLink addLast(Object value) {
        return insertAfter(value, tail);
    }

    public ListLink addFirst(Object value) {
        return insertBefore(value, head);
    }

    /**
     * A null link inserts at the tail.
     */
    public ListLink insertAfter(Object value, ListLink link) {
        // On an empty list the tail is null too, so the new cell becomes both head and tail.
        if (link == null) {
            link = tail;
        }
        ListLink cell = new ListLink(value);
        cell.prev = link;
        // The cell's own links are set first; link() then makes its neighbours point back to it.
        cell.next = (link != null ? link.next : null);
        link(cell);
        return cell;
    }

    /**
     * A null link inserts at the tail.
     */
    public ListLink insertBefore(Object value, ListLink link) {
        if (link == null) {
            // Example: on an empty list the value becomes the only cell; otherwise it is appended
            // after the tail.
            return insertAfter(value, tail);
        }
        ListLink cell = new ListLink(value);
        cell.next = link;
        cell.prev = link.prev;
        link(cell);
        return cell;
    }

    private void link(ListLink cell) {
        if (cell.prev != null) {
            cell.prev.next = cell;
        } else {
            head = cell;
        }
        if (cell.next != null) {
            cell.next.prev = cell;
        } else {
            tail = cell;
        }
        count++;
        modifications++;
    }

    /**
     * Unlinks the cell and returns its value.
     */
    public Object removeCell(ListLink cell) {
        // The cell must belong to this list; its own next and prev keep their old values after it
        // is removed.
        if (cell.prev != null) {
            cell.prev.next = cell.next;
        } else {
            head = cell.next;
        }
        if (cell.next != null) {
            cell.next.prev = cell.prev;
        } else {
            tail = cell.prev;
        }
        count--;
        modifications++;
        return cell.value;
    }

    /**
     * The first cell that holds the value, or null.
     */
    public ListLink findCell(Object value) {
        for (ListLink cell = head; cell != null; cell = cell.next) {
            // Compares with equals, so an equal but distinct value also matches; null matches a
            // null value.
            if (value == null ? cell.value == null : value.equals(cell.value)) {
                return cell;
            }
        }
        return null;
    }

    public ListLink firstLink() {
        return head;
    }

    public ListLink lastLink() {
        return tail;
    }

    public Object first() {
        if (head == null) {
            throw new NoSuchElementException();
        }
        return head.value;
    }

    public Object popFirst() {
        if (head == null) {
            throw new NoSuchElementException();
        }
        return removeCell(head);
    }

    public void clear() {
        // Drops the whole chain in one step; raising the modification count lets open iterators
        // notice the clear.
        head = tail = null;
        count = 0;
        modifications++;
    }

    public EdgeCollection cursor() {
        return new ListCursor(this);
    }

    public Iterator iterator() {
        return new NodeIterator(this, head);
    }

    public ListIterator listIterator(int index) {
        // index == count is allowed: the iterator then starts after the last value.
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        ListLink link = head;
        // A linear walk from the head, so opening an iterator costs O(index).
        for (int i = 0; i < index; i++) {
            link = link.next;
        }
        return new NodeListIterator(this, index, link);
    }
}
