package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the edit of a file cell when Enter is pressed in its text field.
 */
final class StopEditingListener implements ActionListener {

    private final FileChooserCellEditor editor;

    StopEditingListener(FileChooserCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        // Enter ends the edit at once, through the editor's static stopEditing.
        FileChooserCellEditor.stopEditing(editor);
    }
}
