package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the edit of a colour text cell when Enter is pressed in its field.
 */
final class EditorAction implements ActionListener {

    private final TableEditor editor;

    EditorAction(TableEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        // Focus goes back to the table only after the edit has stopped.
        TableEditor.fireStop(editor);
        editor.focusTable();
    }
}
