package app.table;

import java.beans.PropertyChangeSupport;

import app.treemap.Handle;

/**
 * Shows graphs in a view, one after another, and keeps a data provider that they share registered
 * under DATA_KEY on the graph the view shows (EditorSelectionListener): whichever graph is shown,
 * a lookup of the key on it finds the same data.
 */
public class EditorFrame {

    public static final Object DATA_KEY = "EditorFrame.DATA_KEY";

    final GraphView view;

    private final Handle sharedData;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public EditorFrame(GraphView view, Handle sharedData) {
        this.view = view;
        this.sharedData = sharedData;
        // The listener goes in before the first event, so the graph shown at construction gets the
        // shared data too.
        changes.addPropertyChangeListener(new EditorSelectionListener(this));
        changes.firePropertyChange("graph", null, view.getGraph());
    }

    /**
     * Shows the graph in the view; the shared data leaves the graph shown before.
     */
    public void setGraph(Graph2 graph) {
        Graph2 old = view.getGraph();
        view.setGraph(graph);
        // PropertyChangeSupport drops an event whose old and new values are equal and non-null, so
        // showing the same graph again changes nothing.
        changes.firePropertyChange("graph", old, graph);
    }

    static Handle getSharedData(EditorFrame frame) {
        return frame.sharedData;
    }

    /**
     * The data registered under DATA_KEY on the graph, or null.
     */
    static Handle findData(Graph2 graph) {
        return graph.entryFor(DATA_KEY);
    }
}
