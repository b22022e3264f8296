package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorPopupAction implements ActionListener {
    private final ColorPopupMenu popup;
    private final ColorButton owner;

    ColorPopupAction(ColorButton owner, ColorPopupMenu popup) {
        this.owner = owner;
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent ae) {
        // Loads the button's current value before showing, so the popup starts from the color
        // being edited.
        popup.setSelectedColor((Color) owner.getEditedValue());

        // Opens just below the button, at its left edge.
        popup.getMenu().show(ColorButton.getButton(owner), 0, ColorButton.getButton(owner).getHeight());
    }
}
