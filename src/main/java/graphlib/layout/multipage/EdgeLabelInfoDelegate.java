package graphlib.layout.multipage;

/**
 * What an edge label of a page stands for: its id is the original label.
 */
public class EdgeLabelInfoDelegate {

    /**
     * Set once at construction and never changed.
     */
    private final Object id;

    EdgeLabelInfoDelegate(Object id) {
        this.id = id;
    }

    Object getId() {
        return id;
    }
}
