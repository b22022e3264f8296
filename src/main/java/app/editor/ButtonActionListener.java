package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
    private final FileChooserCellEditor owner;

    ButtonActionListener(FileChooserCellEditor owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ae) {
        // The action is fired through a static call on the owner.
        FileChooserCellEditor.fireAction(owner);
    }
}
