package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
   /**
    * The canvas whose drag source is cleared by this listener.
    */
   private final Canvas canvas;

   /**
    * Creates a new listener for the specified canvas.
    *
    * @param canvas the canvas whose drag source is cleared.
    */
   DragEndHandler(Canvas canvas) {
      this.canvas = canvas;
   }

   /**
    * Clears the drag source of the canvas once the drag operation has ended.
    *
    * @param e contains information about the end of the drag operation.
    */
   public void dragDropEnd(DragSourceDropEvent e) {
      // Runs when the drag ends, whether or not the drop succeeded, so the canvas never keeps a
      // drag source from a finished gesture.
      Canvas.setDragSource(canvas, null);
   }
}
