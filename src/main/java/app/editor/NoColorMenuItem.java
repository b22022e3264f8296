package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * The popup entry that chooses no colour.
 */
final class NoColorMenuItem extends JMenuItem implements ActionListener {

    private final ColorPopupMenu popup;

    NoColorMenuItem(ColorPopupMenu popup, String label) {
        super(label);
        this.popup = popup;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        // null is what the popup takes as no colour.
        popup.onSelect(null);
    }
}
