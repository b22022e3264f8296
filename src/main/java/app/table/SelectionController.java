package app.table;

import javax.swing.Timer;

/**
 * Hands the selection of a view graph on to a target a moment after it changes, once for a burst
 * of selection events: the target takes the selected nodes (mode 1) or edges (mode 2), or, when it
 * is editable, just the element of the last event, if that is selected.
 */
public class SelectionController implements SelectionListener {

    private final Target target;

    private final Timer timer;

    private SelectionEvent pending;

    public SelectionController(Graph2 graph, Target target, int delay) {
        this.target = target;
        timer = new Timer(delay, new SelectionActionListener(this));
        // One shot: each event restarts the delay, so a burst of events ends in a single
        // hand-over, one delay after the last event.
        timer.setRepeats(false);
        // The controller registers itself here; nothing in this class removes it from the graph.
        graph.addSelectionListener(this);
    }

    public void onGraph2DSelectionEvent(SelectionEvent event) {
        // Only the latest event of a burst is kept; earlier ones are overwritten.
        pending = event;
        timer.restart();
    }

    static SelectionEvent pending(SelectionController controller) {
        return controller.pending;
    }

    static void setPending(SelectionController controller, SelectionEvent event) {
        controller.pending = event;
    }

    static Target target(SelectionController controller) {
        return controller.target;
    }

    /**
     * What takes the selection: the elements come between a begin and a commit.
     */
    public abstract static class Target {

        /**
         * 1 for nodes, 2 for edges.
         */
        public final int mode;

        protected Target(int mode) {
            this.mode = mode;
        }

        /**
         * Whether the target takes single elements as they are selected, rather than the whole
         * selection each time.
         */
        public abstract boolean isEditable();

        public abstract void beginNodes();

        public abstract void beginEdges();

        /**
         * Takes a node, or, for addEdge, an edge.
         */
        public abstract void addNode(Object node);

        public abstract void addEdge(Object edge);

        public abstract void commit();
    }
}
