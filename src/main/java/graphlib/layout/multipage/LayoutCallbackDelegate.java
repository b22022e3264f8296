package graphlib.layout.multipage;

/**
 * Gets the result of a multi-page layout that doLayout calculated.
 */
public interface LayoutCallbackDelegate {

    /**
     * Receives the result that holds every kept page in order.
     */
    void layoutDone(MultiPageLayoutDelegate result);
}
