/*
 * Edits an option item's boolean value with a JCheckBox, keeping selection, enabled state and an
 * undefined flag in step and firing change events only when a value really changes. The
 * constructor copies the item's undefined flag, enabled state and, when defined, its value into
 * the box. The undefined flag is kept in the highlighted field and shown as a background color.
 */
package app.editor;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class CheckBoxEditor extends AbstractItemEditor {
    /**
     * Check box that shows and edits the item's boolean value.
     */
    private JCheckBox checkBox = new JCheckBox();
    private boolean highlighted;

    public CheckBoxEditor(OptionItem item) {
        super(item);

        // The listener reaches the box through the static getCheckBox.
        checkBox.addActionListener(new RadioSelectionListener(this));
        highlighted = false;

        // Runs while highlighted is false, so an undefined item triggers the background change and
        // its event, and a defined item fires nothing.
        setValueUndefined(item.isValueUndefined());
        setEnabled(item.isEnabled());
        if (!isValueUndefined()) {
          Object v = item.getValue();
          checkBox.setSelected(BoolUtil.toBoolean(v));
        }
    }

    public Object getValue() {
        return BoolUtil.valueOf(checkBox.isSelected());
    }

    public void setValue(Object newValue) {
        boolean oldSelected = checkBox.isSelected();
        boolean newSelected = BoolUtil.toBoolean(newValue);

        // Equal values are skipped, so selecting an already selected box fires no value change.
        if (oldSelected != newSelected) {
            checkBox.setSelected(newSelected);
            fireValueChange(BoolUtil.valueOf(oldSelected), BoolUtil.valueOf(newSelected));
        }
    }

    public boolean isEnabled() {
        return checkBox.isEnabled();
    }

    public void setEnabled(boolean value) {
        boolean oldState = isEnabled();

        if (oldState != value) {
            checkBox.setEnabled(value);
            fireEnabledChange(oldState, value);
        }
    }

    public boolean isValueUndefined() {
        return highlighted;
    }

    /** setHighlighted
     * The control's background color is set to the highlight color when highlighted,
     * otherwise to "CheckBox.background".
     * @param newValue
     */
    public void setValueUndefined(boolean newValue) {
        if (highlighted != newValue) {
            boolean oldValue = highlighted;
            highlighted = newValue;

            Color bg = highlighted
                  ? UIColors.getUndefinedBackground()
                  : UIColors.getColor("CheckBox.background");

            checkBox.setBackground(bg);

            fireValueUndefinedChange(oldValue, highlighted);
        }
    }

    public JComponent getComponent() {
        return checkBox;
    }

    // gives the action listener access to the check box
    static JCheckBox getCheckBox(CheckBoxEditor editor) {
        return editor.checkBox;
    }
}
