package app.editor;

import java.awt.Window;

import javax.swing.AbstractButton;

/**
 * Ends the dialog that shows an editor: its button (through DelegatingActionListener) writes the
 * editor's values to the items and closes the dialog.
 */
class DialogController {

    private final Node2 editor;
    private final Window dialog;

    DialogController(Node2 editor, Window dialog, AbstractButton button) {
        this.editor = editor;
        this.dialog = dialog;
        button.addActionListener(new DelegatingActionListener(this));
    }

    void performAction() {
        // The commit runs first. If it throws, the dialog stays open.
        editor.commit();
        dialog.dispose();
    }
}
