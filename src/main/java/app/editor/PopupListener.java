/*
 * Callback pair that fills a popup menu for a target object and reacts when the menu closes.
 */
package app.editor;

import javax.swing.JPopupMenu;

interface PopupListener {
    void populatePopup(JPopupMenu menu, Object target);

    void onPopupClosed();
}
