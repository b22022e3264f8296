/*
 * Resets the canvas' dragged realizer to null when a drag ends, leaving it alone if another
 * realizer has taken its place.
 */
package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragSourceCleanupAdapter extends DragSourceAdapter {
    private final Label2 realizer;
    private final Canvas canvas;

    DragSourceCleanupAdapter(Canvas canvas, Label2 realizer) {
        this.canvas = canvas;
        this.realizer = realizer;
    }

    /**
     * Compares by reference, so only this exact realizer object is cleared.
     */
    public void dragDropEnd(DragSourceDropEvent dsde) {
        // clears the canvas' dragged realizer once this realizer's drag has ended
        if (Canvas.getDraggedRealizer(canvas) == realizer) {
            Canvas.setDraggedRealizer(canvas, null);
            Canvas.setDraggedRealizer(canvas, null);
        }
    }
}
