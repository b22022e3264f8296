package app.layout;

import app.treemap.EdgeList2;

/**
 * The edges that share a group id at one side of one node, and so share a port there. The type is
 * the side of the node, as {@link PortSpec} names it; an outgoing group holds the edges that start
 * at the node, an incoming one those that end there.
 */
public class EdgeGroup {

    private final byte type;

    private final boolean outgoing;

    /**
     * The group holds this list and getEdges hands out the list itself, so callers fill it
     * directly.
     */
    private final EdgeList2 edges = new EdgeList2();

    public EdgeGroup(byte type, boolean outgoing) {
        this.type = type;
        this.outgoing = outgoing;
    }

    public byte getType() {
        return type;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public boolean isIncoming() {
        return !outgoing;
    }

    public boolean isEmpty() {
        return edges.isEmpty();
    }

    public EdgeList2 getEdges() {
        return edges;
    }
}
