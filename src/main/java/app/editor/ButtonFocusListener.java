/*
 * Passes keyboard focus on to the edit button whenever the watched component gains focus. Losing
 * focus does nothing.
 */
package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class ButtonFocusListener implements FocusListener {
    private final JButton editButton;
    private final BrowseButtonPanel owner;

    ButtonFocusListener(BrowseButtonPanel owner, JButton editButton) {
        this.owner = owner;
        this.editButton = editButton;
    }

    public void focusGained(FocusEvent fe) {
        // The check avoids asking for focus again when the button already has it.
        if (!editButton.hasFocus()) {
            editButton.requestFocus();
        }
    }

    public void focusLost(FocusEvent fe) {
    }
}
