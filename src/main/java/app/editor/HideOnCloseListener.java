package app.editor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * simple <code>WindowAdapter</code> which
 * hides the <code>Window</code> on close.
 */
class HideOnCloseListener extends WindowAdapter {
    HideOnCloseListener() {
        super();
    }

    public void windowClosing(WindowEvent e) {
        // The window is only hidden, not disposed, so it can be shown again.
        e.getWindow().hide();
    }
}
