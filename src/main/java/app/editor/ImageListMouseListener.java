package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Chooses the image clicked in the list of an image popup.
 */
final class ImageListMouseListener extends MouseAdapter {

    private final ImagePopupMenu popup;
    private final JList list;

    ImageListMouseListener(ImagePopupMenu popup, JList list) {
        this.popup = popup;
        this.list = list;
    }

    public void mouseReleased(MouseEvent e) {
        // locationToIndex gives -1 only for an empty list. A click below the last entry gives the
        // nearest index.
        int index = list.locationToIndex(e.getPoint());
        if (index >= 0) {
            // Cleared before firing, so the choice does not count as a cancel.
            ImagePopupMenu.setCancelled(popup, false);
            popup.fireImageChanged(ImagePopupMenu.getOptions(popup)[index]);
        }
    }
}
