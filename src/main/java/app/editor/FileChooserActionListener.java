/*
 * Handles the browse action of a FileChooserCellEditor. It opens the editor's chooser synced to
 * the current directory, writes the chosen path into the editor panel's text field, and then ends
 * editing.
 */
package app.editor;

import app.table.ConstantTable2;

import app.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

class FileChooserActionListener implements ActionListener {
    private final FileChooserCellEditor editor;
    private static final long fileKeyMaterial =
            ConstantTable2.merge(2578318729169987201L, 7578621036137928320L, null)
                    .advance(215477148971742L);


    FileChooserActionListener(FileChooserCellEditor filechoosercelleditor) {
        editor = filechoosercelleditor;
    }


    public void actionPerformed(ActionEvent actionevent) {
        long l = fileKeyMaterial ^ 0x529fa6761ae9L;
        JFileChooser jfilechooser = FileChooserCellEditor.getChooser(editor);
        FileChooserCellEditor.syncDirectory(editor, jfilechooser);
        int i = FileChooserCellEditor.showChooser(editor, jfilechooser);
        if (i == JFileChooser.APPROVE_OPTION) {
            File file = null;
            try {
                file = jfilechooser.getSelectedFile();
                // A selection that doesn't exist on disk is replaced by its parent directory; e.g.
                // choosing /data/new.txt puts /data in the field.
                if (!file.exists()) {
                    file = file.getParentFile();
                }
                // getCanonicalPath may throw IOException, which is logged and leaves the text
                // field as it was. The editor's addFilePrefix is applied before the text is set.
                FileChooserCellEditor.getEditorPanel(editor).getTextField().setText(editor.addFilePrefix(file.getCanonicalPath()));
            }

            catch (IOException ioexception) {
                Log.warn("file problem: " + ioexception);
            }
            FileChooserCellEditor.stopEditingNow(editor);
        }
        // Runs on every path: alone after a cancelled dialog, and right after stopEditingNow after
        // an approved one.
        FileChooserCellEditor.cancelEditing(editor);
    }
}
