package app.editor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Tells a colour popup's listeners when its menu is cancelled, as by Escape or a click elsewhere.
 */
final class PopupMenuAdapter implements PopupMenuListener {

    private final ColorPopupMenu popup;

    PopupMenuAdapter(ColorPopupMenu popup) {
        this.popup = popup;
    }

    /**
     * A cancel is passed on through onOpen; the other two events need no action.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
        popup.onOpen();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }
}
