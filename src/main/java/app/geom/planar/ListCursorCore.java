package app.geom.planar;

import java.util.List;

/**
 * A cursor over a list that does not change while it is read.
 */
public abstract class ListCursorCore {

    private final List values;

    /**
     * Starts at the first element. next() and prev() may run past either end, where ok() is false
     * and current() throws.
     */
    private int index;

    protected ListCursorCore(List values) {
        this.values = values;
    }

    public boolean ok() {
        return index >= 0 && index < values.size();
    }

    public void next() {
        index++;
    }

    public void prev() {
        index--;
    }

    public void toFirst() {
        index = 0;
    }

    public void toLast() {
        // On an empty list this is -1, so ok() is false.
        index = values.size() - 1;
    }

    public Object current() {
        return values.get(index);
    }

    public int size() {
        return values.size();
    }
}
