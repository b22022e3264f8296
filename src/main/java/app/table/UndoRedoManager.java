package app.table;

import app.treemap.BoundedQueue;
import app.treemap.Item;

/**
 * Keeps a bounded history of actions and provides undo/redo operations.
 */

class UndoRedoManager {
    BoundedQueue history = new BoundedQueue();

    public UndoRedoManager() {
        // The history holds 40 actions by default until setLimit() changes it.
        history.setMaxSize(40);
    }

    /**
     * Sets how many actions will be remembered as a history, where
     * <code>limit</code> is the maximum number of stored actions.
     */
    public void setLimit(int limit) {
        history.setMaxSize(limit);
    }

    /**
     * Returns the maximum number of stored actions specified by setLimit().
     */
    public int getLimit() {
        return history.getMaxSize();
    }

    public void push(Item item) {
        history.add(item);
    }

    public boolean canRedo() {
        return history.canGoForward();
    }

    public boolean canUndo() {
        return history.canGoBack();
    }

    /**
     * When poll() returns null nothing is undone, so calling undo() on an empty history does
     * nothing.
     */
    public void undo() {
        Item action = history.back();
        if (action != null) {
            action.undo();
        }
    }

    /**
     * Likewise, when nextItem() returns null nothing is redone.
     */
    public void redo() {
        Item action = history.forward();
        if (action != null) {
            action.redo();
        }
    }

    /**
     * Returns the current element of the history queue.
     */
    public Object current() {
        return history.getCurrent();
    }

    /**
     * Checks whether the given object is the current element
     * of the history queue.
     */
    public boolean contains(Object elem) {
        return history.isCurrent(elem);
    }
}
