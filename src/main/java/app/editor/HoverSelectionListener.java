/*
 * Makes a list's selection follow the mouse: each pointer move is mapped to the row under it, and
 * that row becomes selected.
 */
package app.editor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

class HoverSelectionListener extends MouseMotionAdapter {
   private final JList imgList;
   private final ImagePopupMenu popup;

   HoverSelectionListener(ImagePopupMenu popup, JList imgList) {
      this.popup = popup;
      this.imgList = imgList;
   }

   public void mouseMoved(MouseEvent e) {
      // locationToIndex gives the nearest row to the point, or -1 when the list is empty.
      int index = this.imgList.locationToIndex(e.getPoint());
      this.imgList.setSelectedIndex(index);
   }
}
