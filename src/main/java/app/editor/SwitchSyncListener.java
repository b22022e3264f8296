/*
 * Keeps a switch check box in step with an editor's enabled state whenever a watched property
 * changes.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;

class SwitchSyncListener implements PropertyChangeListener {
    private final LabelSwitchListener switchListener;
    private final JCheckBox switchBox;
    private final Editable editor;
    private final GroupEditor owner;


    SwitchSyncListener(GroupEditor builder, LabelSwitchListener labelswitchlistener, JCheckBox jcheckbox,
                       Editable editable) {
        owner = builder;
        switchListener = labelswitchlistener;
        switchBox = jcheckbox;
        editor = editable;
    }


    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        // suppress the switch listener while syncing the check box with the editor
        switchListener.active = false;
        // Ignores the event's name and values and reads isEnabled directly, so it behaves the same
        // for whatever property it was registered on.
        switchBox.setSelected(editor.isEnabled());
        switchListener.active = true;
    }
}
