package app.treemap;

import app.table.ConstantTable2;

/**
 *  An edge of a Graph2, from a start node to an end node.
 */
public class TreeEntry extends ArrayNode {

    /**
     * nextOut and prevOut chain out edges, nextIn and prevIn chain in edges, as TreeCursor walks them.
     */
    TreeEntry nextOut;

    TreeEntry nextIn;

    TreeEntry prevOut;

    TreeEntry prevIn;

    GraphNode startNode;

    GraphNode endNode;

    int index;

    Graph2 owner;

    /**
     *  constant decoded through the constant table at class load
     */
    private static final long KEY = ConstantTable2.merge(-9139368428966315142L, 7588754562077995994L, null).advance(95447871543175L);

    /**
     *  the owning graph links the new edge in
     */
    protected TreeEntry(Graph2 owner, GraphNode startNode, TreeEntry startReference, GraphNode endNode, TreeEntry endReference, int startMode, int endMode) {
        // The graph fills in links and fields; the references and modes tell where the edge goes
        // in each node's lists.
        owner.registerEdge(this, startNode, startReference, endNode, endReference, startMode, endMode);
    }

    /**
     *  creates a new edge between the two nodes in the given graph
     */
    public TreeEntry create(Graph2 owner, GraphNode startNode, GraphNode endNode) {
        return new TreeEntry(owner, startNode, null, endNode, null, 0, 0);
    }

    public Graph2 getOwner() {
        return owner;
    }

    /**
     * Indices are renumbered lazily over the whole graph when marked dirty, so one read may cost a
     * full pass.
     */
    public int getIndex() {
        if (owner.indexDirty) {
            owner.updateIndices();
        }

        return index;
    }

    public GraphNode getStartNode() {
        return startNode;
    }

    public GraphNode getEndNode() {
        return endNode;
    }

    public GraphNode getOtherNode(GraphNode n) {
        // Any node that is not the start gets the start back, so pass only an end of this edge.
        return (startNode == n ? endNode : startNode);
    }

    public boolean isLoop() {
        return endNode == startNode;
    }

    public String toString() {
        long key = KEY ^ 0x6bae1a80a182L;

        return new StringBuffer().append(getStartNode()).append(" -> ").append(getEndNode()).toString();
    }

    /**
     * Only detaches the list links; the nodes and owner stay set.
     */
    protected void clearLinks() {
        prevIn = prevOut = nextIn = nextOut = null;
    }

    public TreeEntry nextOutEdge() {
        return nextOut;
    }

    public TreeEntry nextInEdge() {
        return nextIn;
    }

    public TreeEntry prevOutEdge() {
        return prevOut;
    }

    public TreeEntry prevInEdge() {
        return prevIn;
    }

    /**
     * Sets up a reused edge without going through the graph's registration.
     */
    void init(Graph2 owner, GraphNode startNode, GraphNode endNode, int size) {
        allocate(size);

        this.owner = owner;
        this.startNode = startNode;
        this.endNode = endNode;
    }

    void setOwner(Graph2 owner) {
        this.owner = owner;
    }

    boolean isStartNode(GraphNode node) {
        return startNode == node;
    }

    boolean isEndNode(GraphNode node) {
        return endNode == node;
    }
}
