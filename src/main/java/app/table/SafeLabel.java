package app.table;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 * Ignores ClassCastExceptions thrown while setting the text or painting when
 * the current text is one that the tool tip can show.
 */
class SafeLabel extends JLabel {
   public void setText(String text) {
      try {
         super.setText(text);
      } catch (ClassCastException e) {
         try {
            // The exception is swallowed only when the current text is one SafeToolTip can show;
            // otherwise it propagates.
            if (!canShow(getText())) {
               throw e;
            }
         } catch (ClassCastException x) {
            throw x;
         }
      }
   }

   protected void paintComponent(Graphics g) {
      try {
         super.paintComponent(g);
      } catch (ClassCastException e) {
         try {
            if (!canShow(getText())) {
               throw e;
            }
         } catch (ClassCastException x) {
            throw x;
         }
      }
   }

   public JToolTip createToolTip() {
      // Tool tips of this label are SafeToolTips bound to it.
      JToolTip tip = new SafeToolTip();

      tip.setComponent(this);

      return tip;
   }

   private static boolean canShow(String text) {
      return SafeToolTip.canShow(text);
   }
}
