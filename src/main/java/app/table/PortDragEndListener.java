package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Resets the canvas drag source once a drag that started from this realizer ends.
 */
class PortDragEndListener extends DragSourceAdapter {
	private final Label2 realizer;
	private final Canvas outer;

	/**
     * Creates a new drag end listener for the specified canvas.
     */
    PortDragEndListener(Canvas outer, Label2 realizer) {
		this.outer = outer;
		this.realizer = realizer;
    }


    /**
     * Clears the drag source of the canvas if it is this realizer.
     */
    public void dragDropEnd(DragSourceDropEvent evt) {
		// Compared by identity: if another element has become the drag source meanwhile, it stays
		// registered.
		if (Canvas.getDragSource(outer) == realizer) {
            Canvas.setDragSource(outer, null);
            Canvas.setDragSource(outer, null);
        }
    }    
}
