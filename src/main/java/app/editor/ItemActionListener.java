/*
 * Turns each action event into a call to IconOptionEditor.openBrowseMenuFor with the editor and
 * image item fixed at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionListener implements ActionListener {
    private final ImageOptionItem item;
    private final IconOptionEditor editor; 
    ItemActionListener(IconOptionEditor editor, ImageOptionItem item) {
        super();
        this.editor = editor;
        this.item = item;
    }

    public void actionPerformed(ActionEvent e) {
        IconOptionEditor.openBrowseMenuFor(editor, item);
    }
}
