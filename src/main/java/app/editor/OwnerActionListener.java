package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * adapts the <code>ActionEvent</code> event to a
 * <code>actionTriggered</code> method call.
 *
 * @see PopupEditorBase#actionTriggered()
 */
class OwnerActionListener implements ActionListener {
    private final PopupEditorBase target;
    OwnerActionListener(PopupEditorBase target_) {
        super();
        this.target = target_;
    }
    public void actionPerformed(ActionEvent e) {
        // The event is not passed on; only the call itself matters.
        target.actionTriggered();
    }
}
