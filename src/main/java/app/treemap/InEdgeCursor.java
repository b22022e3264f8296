package app.treemap;

/**
 * Cursor over the in edges of a node, yielding the edges or, for predecessors, their start nodes.
 */
class InEdgeCursor implements FullCursor {

    private final GraphNode owner;

    private final boolean startNodes;

    private TreeEntry edge;

    InEdgeCursor(GraphNode owner, boolean startNodes) {
        this.owner = owner;
        this.startNodes = startNodes;
        edge = owner.firstInEdge;
    }

    public boolean hasNode() {
        return edge != null;
    }

    /**
     * Call only while hasNode() is true, because the current edge is dereferenced.
     */
    public void advance() {
        edge = edge.nextIn;
    }

    public void retreat() {
        edge = edge.prevIn;
    }

    /**
     * Wraps around: after the last in edge the cursor goes back to the first.
     */
    public void advanceOrReset() {
        advance();
        if (edge == null) resetToHead();
    }

    public void retreatOrTail() {
        retreat();
        if (edge == null) resetToTail();
    }

    public void resetToHead() {
        edge = owner.firstInEdge;
    }

    public void resetToTail() {
        edge = owner.lastInEdge;
    }

    public int getSize() {
        return owner.inDegree;
    }

    public Object getValue() {
        return startNodes ? (Object) edge.startNode : edge;
    }

    /**
     * The owner here is the edge's start node, not the node whose in edges are being walked.
     */
    public GraphNode getOwner() {
        return edge.startNode;
    }

    public TreeEntry getNode() {
        return edge;
    }
}
