/*
 * Forwards each action event to the DialogController fixed at construction by calling its
 * performAction; the event object itself is not passed on.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The <code>DelegatingActionListener</code> forwards
 * every <code>ActionEvent</code> to its
 * <code>DialogController</code>.
 */
class DelegatingActionListener implements ActionListener {
    private final DialogController controller;

    DelegatingActionListener(DialogController controller_) {
        super();
        this.controller = controller_;
    }

    public void actionPerformed(ActionEvent e) {
        controller.performAction();
    }
}
