package app.table;

/**
 * Hears that a view container shows another view.
 */
public interface ViewListener2 {

    /**
     * Receives the view that the container now shows.
     */
    void currentViewChanged(ViewComponent view);
}
