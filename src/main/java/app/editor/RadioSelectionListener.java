/*
 * Reports a click on a CheckBoxEditor's box as a defined boolean value change.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RadioSelectionListener implements ActionListener {
    private final CheckBoxEditor editor;


    RadioSelectionListener(CheckBoxEditor checkboxeditor) {
        editor = checkboxeditor;
    }


    public void actionPerformed(ActionEvent actionevent) {
        editor.setValueUndefined(false);
        // The box has already toggled when the action fires, so the old value is the negation of
        // the current selection. For example, a box that is now selected reports false then true.
        editor.fireValueChange(BoolUtil.valueOf(!CheckBoxEditor.getCheckBox(editor).isSelected()),
                BoolUtil.valueOf(CheckBoxEditor.getCheckBox(editor).isSelected()));
    }
}
