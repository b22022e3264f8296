package app.editor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupStateListener implements PopupMenuListener {
    
    private final IconMenuPopup popup;
    
    PopupStateListener(IconMenuPopup popup) {
        super();
        this.popup = popup;
    }
    
    /**
     * Cancelling arms the popup and finishes editing immediately.
     */
    public void popupMenuCanceled(PopupMenuEvent evt) {
        IconMenuPopup.setArmed(popup, true);
        popup.finishEditing();
    }
    
    /**
     * On hiding, editing finishes only when the popup is armed.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
        if (IconMenuPopup.isArmed(popup))
            popup.finishEditing();
    }
    
    public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        IconMenuPopup.setArmed(popup, true);
    }
    
}
