package app.graph.layout;

import app.table.Graph2;

/**
 * The hierarchy manager of nested view graphs: it knows the root graph and is registered with it.
 */
public class GraphController {

    private final Graph2 root;

    public GraphController(Graph2 root) {
        this.root = root;
        root.setController(this);
    }

    /**
     * The root graph of the hierarchy.
     */
    public Graph2 getGraph() {
        return root;
    }
}
