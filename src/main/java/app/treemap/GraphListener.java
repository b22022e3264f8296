package app.treemap;

/**
 * Told of the structural changes of a graph.
 */
public interface GraphListener {

    /**
     * Called once for each event; e.getGraph() gives the graph that changed.
     */
    void onGraphEvent(GraphEvent e);
}
