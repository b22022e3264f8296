/*
 * Iterates LinkedMap values forward from a given start link. It records the list's modification
 * count when constructed and throws ConcurrentModificationException on any call once that count
 * has changed.
 */
package app.treemap;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 *  Fail-fast iterator over the values of a {@link LinkedMap},
 *  starting at a given link.
 */

final class NodeIterator implements java.util.Iterator {

    private final LinkedMap list;

    private int expectedModifications;

    private ListLink cursor;

    NodeIterator(LinkedMap list, ListLink start) {
        // A null start gives an iterator that is already exhausted.
        cursor = start;
        this.list = list;
        expectedModifications = list.modifications;
    }

    private final void checkForComodification() {
        if (expectedModifications != list.modifications) {
            throw new ConcurrentModificationException();
        }
    }

    public final boolean hasNext() {
        checkForComodification();
        return cursor != null;
    }

    /**
     * Removes the link whose value the last next() returned, which is cursor.prev; once the cursor
     * has run off the end, that link is the tail.
     */
    public final void remove() {
        checkForComodification();
        if (cursor == null) {
            if (list.tail != null) {
                list.removeCell(list.tail);
            } else {
                throw new IllegalStateException();
            }

            if (LinkedMap.mode != 0) {
                throw new IllegalStateException();
            }
        } else if (cursor.prev != null) {
            list.removeCell(cursor.prev);
        } else {
            throw new IllegalStateException();
        }

        // Resynchronises the recorded count so that this iterator's own removal does not fail the
        // next check.
        expectedModifications = list.modifications;
        if (LinkedMap.mode != 0) {
            throw new IllegalStateException();
        }
    }

    public final Object next() {
        checkForComodification();
        if (cursor != null) {
            Object value = cursor.getValue();
            cursor = cursor.getNext();
            return value;
        }

        throw new NoSuchElementException();
    }
}
