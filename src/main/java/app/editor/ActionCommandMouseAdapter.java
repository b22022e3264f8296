/*
 * Turns a mouse release into an action event and passes it to a wrapped listener, so the component
 * can trigger the same handler a button press would. The action command comes from a client
 * property on the source component. The modifiers are copied from whatever event the AWT queue is
 * dispatching at that moment.
 */
package app.editor;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class ActionCommandMouseAdapter extends MouseAdapter {
    private final ActionListener delegate;

	ActionCommandMouseAdapter(ActionListener delegate) {
        this.delegate = delegate;
    }

    public void mouseReleased(MouseEvent me) {
        int mods = 0;

        // Modifiers are taken from the event being dispatched right now, not from the mouse event.
        // If that event is neither an input event nor an action event, they stay 0.
        AWTEvent currentEvent = EventQueue.getCurrentEvent();
        if (currentEvent instanceof InputEvent) {
            mods = ((InputEvent) currentEvent).getModifiers();
        } else if (currentEvent instanceof ActionEvent) {
            mods = ((ActionEvent) currentEvent).getModifiers();
        }

        Object source = me.getSource();
        delegate.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, actionCommandOf(source), EventQueue.getMostRecentEventTime(), mods));
    }

	private static String actionCommandOf(Object o) {
		if (o instanceof JComponent) {
			// Only a String property counts. Any other value, or a source that is not a
			// JComponent, gives a null action command.
			Object actionCommand = ((JComponent) o).getClientProperty("JTextFieldJButtonEditor.actionCommand");
			if (actionCommand instanceof String) {
				return (String) actionCommand;
			}
		}
		return null;
	}
}
