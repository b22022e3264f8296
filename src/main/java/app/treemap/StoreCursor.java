/*
 * Walks the ArrayNodes of a ListStore, starting from ListStore.head. advance follows prev links
 * and retreat follows next links, and a null position means it is past the end. The wrapping
 * variants reset to head or tail. getValue returns the node itself, and getOwner and getNode hand
 * back the same object cast to GraphNode or TreeEntry.
 */
package app.treemap;

/**
 * Cursor over the nodes of a ListStore.
 */
class StoreCursor implements FullCursor
{
    private ArrayNode node;
    private final ListStore owner;

    StoreCursor(ListStore store)
    {
        owner= store;
        node= (ArrayNode)ListStore.head(store);
    }

    // ======================================
    //  Cursor members
    // ======================================

    public void advance()
    {
        // Needs hasNode to be true, because a null node throws NullPointerException.
        node= (ArrayNode)node.prev;
    }


    public void retreat()
    {
        node= (ArrayNode)node.next;
    }

    public void resetToTail()
    {
        node= (ArrayNode)ListStore.tail(owner);
    }


    public void resetToHead()
    {
        node= (ArrayNode)ListStore.head(owner);
    }


    public int getSize()
    {
        // The count comes from ListStore.size, not from walking the links.
        return ListStore.size(owner);
    }


    public Object getValue()
    {
        return node;
    }


    public GraphNode getOwner()
    {
        return (GraphNode) node;
    }


    public TreeEntry getNode(){ return (TreeEntry)node; }


    public void advanceOrReset()
    {
        advance();
        // Wraps to the head after stepping past the last node.
        if(!hasNode()) resetToHead();
    }


    public void retreatOrTail()
    {
        retreat();
        // Wraps to the tail after stepping past the first node.
        if(!hasNode()) resetToTail();
    }


    public boolean hasNode()
    {
        return node!=null;
    }


}
