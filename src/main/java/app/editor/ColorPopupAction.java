/*
 * On an action event, sets the popup's selected colour to the owner's current value, then shows
 * the owner's colour popup just below its button.
 */
package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorPopupAction implements ActionListener {
    private final ColorPopupMenu popup;
    private final ColorButtonEditor owner;

    ColorPopupAction(ColorButtonEditor owner, ColorPopupMenu popup) {
        this.owner = owner;
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent ae) {
        // The cast assumes the owner's value is a Color or null. Any other value throws
        // ClassCastException.
        popup.setSelectedColor((Color) owner.getValue());

        // Using y equal to the button height puts the popup's top-left at the button's bottom-left
        // corner.
        popup.getMenu().show(ColorButtonEditor.getButton(owner), 0, ColorButtonEditor.getButton(owner).getHeight());
    }
}
