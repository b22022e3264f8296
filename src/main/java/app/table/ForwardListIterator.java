package app.table;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a list from its first element to its last.
 */
final class ForwardListIterator implements Iterator {

    private final List list;

    private int index;

    ForwardListIterator(List list) {
        this.list = list;
    }

    public boolean hasNext() {
        // The size is read on each call, so elements appended while walking are reached too.
        return index < list.size();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
