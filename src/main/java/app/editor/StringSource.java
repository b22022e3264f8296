package app.editor;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * Resources whose buttons and actions are labelled with the texts of their keys; the texts come
 * from a subclass.
 */
public abstract class StringSource implements Resources {

    /**
     * Subclasses supply the texts and return the key itself when there is none.
     */
    public abstract String getString(String key);

    public JButton getButton(String key) {
        // Each call makes a new button and a new action; nothing is shared.
        return new JButton(getAction(key));
    }

    /**
     * Returns an action named by the text of the key that does nothing itself; its command is the
     * key, so a listener on the button can tell the actions apart.
     */
    public Action getAction(String key) {
        Action action = new LabelAction(getString(key));
        action.putValue(Action.ACTION_COMMAND_KEY, key);
        return action;
    }

    /**
     * An action that only carries a label and a command.
     */
    static final class LabelAction extends AbstractAction {
        LabelAction(String name) {
            super(name);
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // the button's own action listeners do the work
        }
    }
}
