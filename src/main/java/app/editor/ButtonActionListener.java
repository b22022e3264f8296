/*
 * Passes every action event on to ActionHolder.fireAction for the owner and ignores the event's
 * contents.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
    private final ActionHolder owner;

    ButtonActionListener(ActionHolder owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ae) {
        ActionHolder.fireAction(owner);
    }
}
