/*
 * Couples a check box to a label and an editor, so that selecting or clearing the box enables or
 * disables both together.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

final class LabelSwitchListener implements ActionListener {

    /**
     * While false, box actions are ignored. SwitchSyncListener clears it around its own
     * setSelected call and then sets it back.
     */
    boolean active;
    private final JLabel label;
    private final JCheckBox switchBox;
    private final Editable editor;
    private final GroupEditor owner;


    LabelSwitchListener(GroupEditor builder, JLabel jlabel, JCheckBox jcheckbox,
                        Editable editable) {
        owner = builder;
        label = jlabel;
        switchBox = jcheckbox;
        editor = editable;
        active = true;
    }


    public void actionPerformed(ActionEvent actionevent) {
        if (active) {
            label.setEnabled(switchBox.isSelected());
            editor.setEnabled(switchBox.isSelected());
        }
    }
}
