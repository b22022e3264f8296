package app.table;

import java.util.EventListener;

/**
 * Hears selection changes of a view graph.
 */
public interface SelectionListener extends EventListener {

    /**
     * Each event carries a single element as its source.
     */
    void onGraph2DSelectionEvent(SelectionEvent event);
}
