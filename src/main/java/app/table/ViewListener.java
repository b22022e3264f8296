package app.table;

import java.util.EventListener;

/**
 * Hears property changes of a view graph and its realizers.
 */
public interface ViewListener extends EventListener {

    /**
     * Called for each property change of the graph or of one of its realizers.
     */
    void onGraph2DEvent(GraphChangeEvent2 event);
}
