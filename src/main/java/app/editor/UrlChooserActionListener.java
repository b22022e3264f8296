/*
 * Handles the browse action of a URL cell editor. It opens the editor's chooser, turns the chosen
 * file into a URL, formats that URL with the editor's converter into the text field, and ends
 * editing.
 */
package app.editor;

import app.table.ConstantTable2;

import app.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JFileChooser;

class UrlChooserActionListener implements ActionListener {
    private final FileChooserCellEditor holder;
    private static final long urlKeyMaterial =
            ConstantTable2.merge(3305177947892452380L, 4749715248237921937L, null)
                    .advance(21733513106030L);


    UrlChooserActionListener(FileChooserCellEditor actionholder) {
        holder = actionholder;
    }


    public void actionPerformed(ActionEvent actionevent) {
        long l = urlKeyMaterial ^ 0x7780ed5d477dL;
        JFileChooser jfilechooser = FileChooserCellEditor.getChooser(holder);
        FileChooserCellEditor.syncDirectory(holder, jfilechooser);
        int i = FileChooserCellEditor.showChooser(holder, jfilechooser);
        if (i == JFileChooser.APPROVE_OPTION) {
            URL url = null;
            try {
                // toURL may throw MalformedURLException, which is an IOException and so is caught
                // below.
                url = jfilechooser.getSelectedFile().toURL();
                // The URL's runtime class is used as the target type for formatting.
                FileChooserCellEditor.getTextField(holder).setText(FileChooserCellEditor.getConverter(holder).format(url, url.getClass()));
            }

            catch (IOException ioexception) {
                Log.warn("file problem: " + ioexception);
            }
            FileChooserCellEditor.stopEditingNow(holder);
        }
        // Runs on every path, including right after stopEditingNow when the dialog was approved.
        FileChooserCellEditor.cancelEditing(holder);
    }
}
