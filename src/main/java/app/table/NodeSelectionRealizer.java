package app.table;

/**
 * The part of a generic node realizer's configuration that hears when the node is selected or
 * deselected.
 */
public interface NodeSelectionRealizer {

    /**
     * One call covers both selecting and deselecting.
     */
    void selectionChanged(ShapeNode node);
}
