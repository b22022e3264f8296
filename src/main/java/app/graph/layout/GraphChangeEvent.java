package app.graph.layout;

import app.treemap.Graph2;

import java.util.EventObject;

/**
 * A change of the hierarchy that a {@link GraphController} reports: 0 a node was created, 1 a node
 * is removed, 3 nodes moved to another parent, 4 a node became a group or a folder (6 just
 * before), 10 and 11 a batch of changes begins and ends. The source is the controller.
 */
public class GraphChangeEvent extends EventObject {

    private final byte type;

    private final Graph2 graph;

    private final Object value;

    /**
     * For moved nodes, the old group or, if the nodes had none, their graph.
     */
    private final Object parent;

    public GraphChangeEvent(GraphController source, byte type, Graph2 graph, Object value) {
        // Without a parent given, the graph itself stands as the parent.
        this(source, type, graph, value, graph);
    }

    /**
     * The parent is the group node or graph that moved nodes came from.
     */
    public GraphChangeEvent(GraphController source, byte type, Graph2 graph, Object value, Object parent) {
        super(source);
        this.type = type;
        this.graph = graph;
        this.value = value;
        this.parent = parent;
    }

    public byte getType() {
        return type;
    }

    /**
     * The graph of the node or nodes concerned.
     */
    public Graph2 getGraph() {
        return graph;
    }

    /**
     * The node concerned, or a node list for moved nodes.
     */
    public Object getValue() {
        return value;
    }

    public Object getParent() {
        return parent;
    }
}
