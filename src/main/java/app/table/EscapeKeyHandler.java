package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Implements the key listener that waits for the escape key to cancel the tool
 * or remove itself from the event list if the tool has already completed.
 */
class EscapeKeyHandler implements KeyListener {
   /**
    * The tool that owns this handler.
    */
   private final AbstractMode owner;

   /**
    * Creates a new escape key handler.
    *
    * @param owner The owner of the handler.
    */
   EscapeKeyHandler(AbstractMode owner) {
      this.owner = owner;
   }

   public void keyTyped(KeyEvent e) {
   }

   public void keyPressed(KeyEvent e) {
   }

   /**
    * Cancels the interactive tool if the escape key is released.
    *
    * @param e The receiving key event.
    */
   public void keyReleased(KeyEvent e) {
      // Only the release of the escape key cancels, and only while the tool is active.
      if (owner.isActive()) {
         if (e.getKeyCode() == AbstractMode.getEscapeKey(owner)) {
            owner.cancel();
         }
      }

      // Checked again after a possible cancel, so the handler detaches on that same release. Any
      // key released after the tool has finished also detaches it.
      if (!owner.isActive()) {
         owner.canvas.removeKeyListener(this);

         AbstractMode.setKeyListener(owner, null);
      }
   }
}
