package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Resets the canvas drag source once a drag that started from this shape ends.
 */
class NodeDragEndListener extends DragSourceAdapter {
	private final ShapeNode shape;
	private final Canvas outer;

	/**
     * Creates a new drag end listener for the specified canvas.
     */
    NodeDragEndListener(Canvas outer, ShapeNode shape) {
		this.outer = outer;
		this.shape = shape;
    }


    /**
     * Clears the drag source of the canvas if it is this shape.
     */
    public void dragDropEnd(DragSourceDropEvent evt) {
		// Compared by identity: if another element has become the drag source meanwhile, it stays
		// registered.
		if (Canvas.getDragSource(outer) == shape) {
            Canvas.setDragSource(outer, null);
            Canvas.setDragSource(outer, null);
        }
    }    
}
