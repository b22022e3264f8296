package app.treemap;

/**
 * Cursor that yields the end node of each entry.
 */
class OwnedNodeCursor extends NodeCursor implements Cursor2
{

    private final GraphNode owner;

    OwnedNodeCursor(GraphNode owner)
    {
        super(owner);
        this.owner=owner;
    }


    /**
     * Yields the entry's end node rather than the entry itself.
     */
    public Object getValue()
    {
        return node.endNode;
    }


    /**
     * Throws if the current end node is not a GraphNode.
     */
    public GraphNode getOwner()
    {
        return (GraphNode)node.endNode;
    }
}
