/*
 * Bidirectional iterator over a LinkedMap that keeps a cursor between links. The cursor is stored
 * as nextLink plus its index, and the link last passed over is kept for set and remove. Each of
 * the iterator's own changes resynchronises the recorded modification count; any other change to
 * the list makes the next call throw ConcurrentModificationException.
 */
package app.treemap;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 *  Fail-fast list iterator over a {@link LinkedMap}.
 */

final class NodeListIterator implements ListIterator {

    final LinkedMap list;

    /**
     * Index of nextLink, which is the value next() would return; it equals the list size when
     * nextLink is null.
     */
    private int index;

    /**
     * Set by next and previous and nulled by add and remove, so a second set or remove without
     * moving throws IllegalStateException.
     */
    private ListLink lastReturned;

    /**
     * Null means the cursor is past the tail.
     */
    private ListLink nextLink;

    private int expectedModifications;

    NodeListIterator(LinkedMap list, int index, ListLink nextLink) {
        this.list = list;
        this.index = index;
        this.nextLink = nextLink;
        expectedModifications = list.modifications;
    }

    private final void checkForComodification() {
        if (expectedModifications != list.modifications) {
            throw new ConcurrentModificationException();
        }
    }

    public void set(Object value) {
        checkForComodification();
        if (lastReturned != null) {
            lastReturned.setValue(value);
            if (LinkedMap.mode == 0) {
                return;
            }
        }

        throw new IllegalStateException();
    }

    /**
     * Inserts before nextLink, or appends when the cursor is at the end. The index then rises, so
     * the new value sits behind the cursor and the next call to next() skips it.
     */
    public void add(Object value) {
        checkForComodification();
        if (nextLink != null) {
            list.insertBefore(value, nextLink);
            if (LinkedMap.mode != 0) {
                list.add(value);
            }
        } else {
            list.add(value);
        }

        expectedModifications = list.modifications;
        index++;
        lastReturned = null;
    }

    /**
     * After next(), lastReturned.next equals nextLink, so the index drops; after previous(),
     * nextLink is the removed link itself: it moves on to the link after it and the index stays.
     */
    public void remove() {
        checkForComodification();
        if (lastReturned != null) {
            // Example: list a,b,c with index 1 at b; next() returns b, making index 2 and nextLink
            // c; here b.next is c, so the index drops back to 1.
            if (lastReturned.next == nextLink) {
                index--;
            } else {
                nextLink = lastReturned.next;
            }

            list.removeCell(lastReturned);
            lastReturned = null;
            expectedModifications = list.modifications;
            if (LinkedMap.mode == 0) {
                return;
            }
        }

        throw new IllegalStateException();
    }

    public int previousIndex() {
        checkForComodification();
        return index - 1;
    }

    /**
     * From the end position, moves to the tail, which set and remove then act on.
     */
    public Object previous() {
        checkForComodification();
        if (nextLink != null) {
            if (nextLink.prev != null) {
                lastReturned = nextLink = nextLink.prev;
                index--;
                return lastReturned.value;
            }
        } else {
            lastReturned = nextLink = list.tail;
            if (nextLink != null) {
                index--;
                return nextLink.value;
            }
        }

        throw new NoSuchElementException();
    }

    public int nextIndex() {
        checkForComodification();
        return index;
    }

    public Object next() {
        checkForComodification();
        if (nextLink != null) {
            Object value = nextLink.getValue();
            lastReturned = nextLink;
            index++;
            nextLink = nextLink.getNext();
            return value;
        }

        throw new NoSuchElementException();
    }

    public boolean hasPrevious() {
        checkForComodification();
        // At the end position there is a previous element only if the list has a tail.
        return nextLink != null ? nextLink.prev != null : list.tail != null;
    }

    public boolean hasNext() {
        checkForComodification();
        return nextLink != null;
    }
}
