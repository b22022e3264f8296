package app.treemap;

import java.util.EventObject;

/**
 * A change of a graph: type 0 a new node, 1 a new edge, 2 and 3 before and after a node's removal,
 * 4 and 5 before and after an edge's removal, 6 and 7 a node or edge put back. The value is the
 * node or edge concerned.
 */
public class GraphEvent extends EventObject {

    private final byte type;

    private final Object value;

    public GraphEvent(Graph2 graph, byte type, Object value) {
        super(graph);
        this.type = type;
        this.value = value;
    }

    public byte getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public Graph2 getGraph() {
        return (Graph2) getSource();
    }
}
