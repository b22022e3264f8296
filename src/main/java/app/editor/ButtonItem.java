package app.editor;

import javax.swing.JPopupMenu;

/**
 * Hears the choice made in an image popup.
 */
interface ButtonItem {

    /**
     * An image, or no image, was chosen in the menu; the menu is null when the choice came from the
     * file dialog alone.
     */
    void menuItemSelected(JPopupMenu menu, Object selection);

    /**
     * The popup closed without a choice.
     */
    void deselect();
}
