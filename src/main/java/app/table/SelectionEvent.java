package app.table;

import java.util.EventObject;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * The selection state of an element of a view graph has changed: of a node, edge, bend, label or
 * port.
 */
public class SelectionEvent extends EventObject {

    private final Graph2 graph;

    /**
     * The element becomes the event source. The kind tests below go by its runtime class, so an
     * element of none of those classes answers false to all of them.
     */
    public SelectionEvent(Graph2 graph, Object element) {
        super(element);
        this.graph = graph;
    }

    public Graph2 getGraph() {
        return graph;
    }

    public Object getElement() {
        return getSource();
    }

    public boolean isNodeEvent() {
        return getSource() instanceof GraphNode;
    }

    public boolean isEdgeEvent() {
        return getSource() instanceof TreeEntry;
    }

    public boolean isBendEvent() {
        return getSource() instanceof BendImpl;
    }

    public boolean isLabelEvent() {
        return getSource() instanceof ElementModel;
    }

    public boolean isPortEvent() {
        return getSource() instanceof StyleSpec;
    }
}
