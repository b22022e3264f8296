package app.table;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Callbacks for objects that are dragged over a target and dropped on it.
 */
public interface DragDropHandler {

    public boolean canDragOver(DropTargetDragEvent drag);

    public boolean canDragEnter(DropTargetDragEvent drag);

    public boolean acceptsDrop(DropTargetDropEvent drop);

    public Object getDragCursor(DropTargetDragEvent drag);

    /**
     * The result has type Object, and each implementation defines what it means.
     */
    public Object performDrop(DropTargetDropEvent drop);
}
