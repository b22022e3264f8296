package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * The action of a button, such as one of Resources.getAction: a press of the button (through
 * ButtonActionListener) fires the action with the button as the source and the action's command,
 * while the action is enabled.
 */
class ActionHolder {

    private final AbstractButton button;
    private final Action action;

    ActionHolder(AbstractButton button, Action action) {
        this.button = button;
        this.action = action;
        // The listener holds this holder, so the holder lives as long as the button keeps the
        // listener.
        button.addActionListener(new ButtonActionListener(this));
    }

    static void fireAction(ActionHolder holder) {
        // A press on a disabled action is ignored without notice. The command is null when the
        // action has no ACTION_COMMAND_KEY.
        if (holder.action.isEnabled()) {
            holder.action.actionPerformed(new ActionEvent(holder.button, ActionEvent.ACTION_PERFORMED,
                    (String) holder.action.getValue(Action.ACTION_COMMAND_KEY)));
        }
    }
}
