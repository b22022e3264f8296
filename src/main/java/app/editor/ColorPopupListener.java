package app.editor;

import javax.swing.JPopupMenu;

/**
 * Hears the choice made in a colour popup.
 */
interface ColorPopupListener {

    /**
     * A colour, or null for no colour, was chosen in the menu.
     */
    void applyValue(JPopupMenu menu, Object value);

    /**
     * The popup closed, or opened again, without a choice.
     */
    void cancelEdit();
}
