package app.treemap;

public interface Cursor2 extends EdgeCollection
{
    /**
     * The node at the cursor's current position.
     */
    GraphNode getOwner();

    /**
     * Moves forward, wrapping to the head past the last element.
     */
    void advanceOrReset();
    void retreatOrTail();
}
