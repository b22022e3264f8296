package app.treemap;

import java.util.EventObject;

/**
 * A change of a graph: type 0 a new node, 1 a new edge, 2 and 3 before and after a node's removal,
 * 4 and 5 before and after an edge's removal, 6 and 7 a node or edge put back, 8 and 9 before and
 * after an edge's change of ends, 12 and 13 the begin and end of a batch of changes. The value is
 * the node or edge concerned.
 */
public class GraphEvent extends EventObject {

    /**
     * A byte is enough for every type code the class comment lists, which run from 0 to 13.
     */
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

    /**
     * The cast holds because the only constructor takes a Graph2 as the event source.
     */
    public Graph2 getGraph() {
        return (Graph2) getSource();
    }
}
