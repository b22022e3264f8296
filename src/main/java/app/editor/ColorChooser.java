package app.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.colorchooser.DefaultColorSelectionModel;

/**
 * Shows the modal colour chooser dialog. Unless the item's ALPHA_KEY property is Boolean.TRUE, the
 * chosen colour is made opaque.
 */
final class ColorChooser {

    /** The client property under which a table keeps what its colour chooser edits. */
    static final String CLIENT_KEY = "ColorChooser.editorClientProperty";
    /** Item property: Boolean.TRUE keeps the alpha of the chosen colour. */
    static final String ALPHA_KEY = "ColorOptionItem.allowAlpha";

    private ColorChooser() {
    }

    /**
     * Returns the chosen colour, or null when the dialog is cancelled.
     */
    static Color chooseColor(Component parent, String title, Color initial, OptionItem item) {
        // Without an initial colour the chooser starts on white. ALPHA_KEY counts only as
        // Boolean.TRUE itself.
        JColorChooser chooser = new JColorChooser(Boolean.TRUE.equals(item.getProperty(ALPHA_KEY))
                ? new DefaultColorSelectionModel(initial != null ? initial : Color.white)
                : new OpaqueColorSelectionModel(initial != null ? initial : Color.white));
        ColorChooserListener ok = new ColorChooserListener(chooser);
        // Modal, so setVisible blocks until the dialog is closed. Cancel has no listener of its
        // own.
        JDialog dialog = JColorChooser.createDialog(parent, title, true, chooser, ok, null);
        dialog.addWindowListener(new HideOnCloseListener());
        dialog.setVisible(true);
        // Disposed once the modal call returns, so each call builds and frees its own window.
        dialog.dispose();
        // Read only after the dialog has closed, when the OK listener has had its chance to record
        // the colour.
        return ok.getColor();
    }
}
