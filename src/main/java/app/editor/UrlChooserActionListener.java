package app.editor;

import app.table.ConstantTable2;

import app.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JFileChooser;

class UrlChooserActionListener implements ActionListener {
    private final ActionHolder holder;
    private static final long urlKeyMaterial =
            ConstantTable2.merge(3305177947892452380L, 4749715248237921937L, null)
                    .advance(21733513106030L);


    UrlChooserActionListener(ActionHolder actionholder) {
        holder = actionholder;
    }


    /**
     * Like the file chooser listener, but writes the chosen file as a URL, formatted by the
     * holder's converter.
     */
    public void actionPerformed(ActionEvent actionevent) {
        long l = urlKeyMaterial ^ 0x7780ed5d477dL;
        JFileChooser jfilechooser = ActionHolder.getChooser(holder);
        ActionHolder.syncDirectory(holder, jfilechooser);
        int i = ActionHolder.showChooser(holder, jfilechooser);
        if (i == JFileChooser.APPROVE_OPTION) {
            URL url = null;
            try {
                url = jfilechooser.getSelectedFile().toURL();
                ActionHolder.getTextField(holder).setText(ActionHolder.getConverter(holder).convertToString(url, url.getClass()));
            }

            catch (IOException ioexception) {
                Log.warn("file problem: " + ioexception);
            }
            ActionHolder.stopEditingNow(holder);
        }
        // Reached on every outcome, approve included.
        ActionHolder.cancelEditing(holder);
    }
}
