package graphlib.layout.multipage;

import app.treemap.GraphNode;

/**
 * What a node of a page stands for: an original node, or, as a connector, the end of an edge
 * that goes on on another page.
 */
public class NodeInfoDelegate {

    /**
     * A node that shows an original node.
     */
    public static final byte TYPE_NORMAL = 0;

    /**
     * A node where an edge leaves its page; its id is the original edge.
     */
    public static final byte TYPE_CONNECTOR = 1;

    private final int pageNo;

    private final Object id;

    /**
     * A node is normal until setType marks it.
     */
    private byte type = TYPE_NORMAL;

    /**
     * representedNode and referencingNode stay null until setReferences is called.
     */
    private GraphNode representedNode;

    private GraphNode referencingNode;

    NodeInfoDelegate(int pageNo, Object id) {
        this.pageNo = pageNo;
        this.id = id;
    }

    /**
     * For a connector, the node on another page that shows the edge's other end.
     */
    public GraphNode getRepresentedNode() {
        return representedNode;
    }

    public int getPageNo() {
        return pageNo;
    }

    public byte getType() {
        return type;
    }

    /**
     * The original element that the node stands for.
     */
    public Object getId() {
        return id;
    }

    /**
     * For a connector, the connector on the other page that leads back here.
     */
    public GraphNode getReferencingNode() {
        return referencingNode;
    }

    void setType(byte type) {
        this.type = type;
    }

    /**
     * Both references are set together, and either may be null.
     */
    void setReferences(GraphNode representedNode, GraphNode referencingNode) {
        this.representedNode = representedNode;
        this.referencingNode = referencingNode;
    }
}
