package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes a colour clicked in a swatch panel to its colour popup.
 */
final class PopupSelectionListener implements ActionListener {

    private final ColorPopupMenu popup;

    PopupSelectionListener(ColorPopupMenu popup) {
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent e) {
        // The cast assumes the listener is added to swatch panels only; select stores the colour
        // before notifying, so this is the one just clicked.
        popup.onSelect(((SwatchMenuItem) e.getSource()).getSelectedColor());
    }
}
