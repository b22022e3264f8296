package app.editor;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the three columns of a property sheet in order.
 */
final class ColumnEnumeration implements Enumeration {

    private final NamedColumnModel model;
    private int next;

    ColumnEnumeration(NamedColumnModel model) {
        this.model = model;
    }

    public boolean hasMoreElements() {
        // The count is read on every call, so a column added or removed meanwhile moves the end.
        return next < model.getColumnCount();
    }

    public Object nextElement() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        return model.getColumn(next++);
    }
}
