package app.graph.layout;

/**
 * Hears the hierarchy changes of a {@link GraphController}.
 */
public interface ChangeListener2 {

    /**
     * Called by GraphController.fire, in the order the listeners were added.
     */
    void handleEvent(GraphChangeEvent event);
}
