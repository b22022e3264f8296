/*
 * Walks a GraphNode's outgoing entries along their nextOut and prevOut links. It starts at
 * firstOutEdge or at a given entry, and a null position means it has run off either end.
 */
package app.treemap;

/**
 * Cursor over the entries of a GraphNode.
 */
class NodeCursor implements EdgeIterator
{
    TreeEntry node;
    private final GraphNode owner;

    NodeCursor(GraphNode owner)
    {
        this.owner=owner;
        node= owner.firstOutEdge;
    }

    NodeCursor(GraphNode owner, TreeEntry edge)
    {
        this.owner=owner;
        node= edge;
    }

    // ======================================
    //  Cursor methods
    // ======================================

    public boolean hasNode()
    {
        return node!=null;
    }


    public void advance()
    {
        // Needs hasNode to be true, because a null position makes this throw NullPointerException.
        node= node.nextOut;
    }


    public void retreat()
    {
        node= node.prevOut;
    }


    public void advanceOrReset()
    {
        advance();
        // Wraps to the first entry after passing the last, so repeated calls cycle while any entry
        // exists.
        if(node==null) resetToHead();
    }


    public void retreatOrTail()
    {
        retreat();
        if(node==null) resetToTail();
    }



    public void resetToHead()
    {
        node=owner.firstOutEdge;
    }


    public void resetToTail()
    {
        node=owner.lastOutEdge;
    }


    public int getSize()
    {
        // Reports the owner's stored outDegree rather than counting the links.
        return owner.outDegree;
    }


    public Object getValue()
    {
        return node;
    }


    public TreeEntry getNode(){ return node; }


}
