package app.table;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a list from its last element to its first.
 */
final class BackwardListIterator implements Iterator {

    private final List list;

    private int index;

    BackwardListIterator(List list) {
        this.list = list;
        // The size is read once here; elements added at the end later are not visited.
        index = list.size();
    }

    public boolean hasNext() {
        return index > 0;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Decrements before reading, so the first call returns the element at size - 1.
        return list.get(--index);
    }
}
