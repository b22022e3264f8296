package app.table;

/**
 * What a realizer offers to edit it with the mouse (ShapeNode.getParentNode); plain realizers
 * offer nothing.
 */
public interface NodeLabel2 {

    /**
     * The editor that can start at the point of the view, with what is hit there; null if none.
     */
    InputEditor findMouseInputEditor(GraphView view, double x, double y, HitInfo2 hit);
}
