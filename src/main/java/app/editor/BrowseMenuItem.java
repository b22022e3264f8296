package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * The image popup entry that opens the file dialog.
 */
final class BrowseMenuItem extends JMenuItem implements ActionListener {

    private final ImagePopupMenu popup;

    BrowseMenuItem(ImagePopupMenu popup, String label) {
        super(label);
        this.popup = popup;
        // The item is its own listener, so no outside wiring is needed.
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        popup.showBrowseDialog(popup.getPopupMenu());
    }
}
