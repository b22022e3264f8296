package graphlib.layout.multipage;

/**
 * What a node label of a page stands for: its id is the original label.
 */
public class NodeLabelInfoDelegate {

    private final Object id;

    /**
     * Only code in this package creates these.
     */
    NodeLabelInfoDelegate(Object id) {
        this.id = id;
    }

    public Object getId() {
        return id;
    }
}
