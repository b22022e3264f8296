/*
 * Iterates an EdgeCollection from tail toward head by moving the collection's own cursor, so
 * building the iterator resets that shared cursor's position.
 */
package app.graph.support;

import app.treemap.EdgeCollection;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class CursorIterator implements Iterator {

    private final EdgeCollection cursor;

    public CursorIterator(EdgeCollection cursor) {
        this.cursor = cursor;
        this.cursor.resetToTail();
    }

    public boolean hasNext() {
        return cursor.hasNode();
    }
    
    public Object next() {
        if (cursor.hasNode()) {
            Object r = cursor.getValue();
            // The value is read before retreating, so the tail value comes first.
            cursor.retreat();
            return r;
        } else {
            throw new NoSuchElementException();
        }
    }

    public void remove() {
        throw new UnsupportedOperationException("Removal not supported in Cursors!");
    }
}
