/*
 * Menu action that clears the popup's image: it marks the popup as not cancelled, then fires an
 * image change with an empty ImageValue.
 */
package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {
    
    private final ImagePopupMenu popup;

    ResetAction(ImagePopupMenu popup, String string) {
        super(string);
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent e) {
        ImagePopupMenu.setCancelled(popup, false);
        popup.fireImageChanged(new ImageValue(null, null));
    }
    
}
