package graphlib.layout.multipage;

/**
 * What an edge of a page stands for: its id is the original edge.
 */
public class EdgeInfoDelegate {

    /**
     * Set once at construction and never changed.
     */
    private final Object id;

    EdgeInfoDelegate(Object id) {
        this.id = id;
    }

    Object getId() {
        return id;
    }
}
