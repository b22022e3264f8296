/*
 * Tracks whether an image popup menu closed without a choice: showing the popup marks it
 * cancelled, and hiding it while still marked notifies the popup's cancel listeners.
 */
package app.editor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupStateListener implements PopupMenuListener {
    
    private final ImagePopupMenu popup;
    
    PopupStateListener(ImagePopupMenu popup) {
        super();
        this.popup = popup;
    }
    
    public void popupMenuCanceled(PopupMenuEvent evt) {
        ImagePopupMenu.setCancelled(popup, true);
        popup.fireCancelled();
    }
    
    public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
        if (ImagePopupMenu.isCancelled(popup))
            popup.fireCancelled();
    }
    
    /**
     * An action such as reset clears this flag before the popup hides.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        ImagePopupMenu.setCancelled(popup, true);
    }
    
}
