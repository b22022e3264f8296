package app.editor;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Check box editor whose background marks an undefined value instead of showing a checked state.
 */
class CheckBoxEditor extends AbstractItemEditor {
    /**
     * Check box that shows and edits the item's boolean value.
     */
    private JCheckBox checkBox = new JCheckBox();
    /**
     * False at first so the call to setHighlighted in the constructor sees a change and sets the
     * background.
     */
    private boolean highlighted;

    public CheckBoxEditor(OptionItem item) {
        super(item);

        checkBox.addActionListener(new RadioSelectionListener(this));
        highlighted = false;

        setHighlighted(item.isValueUndefined());
        setEditorEnabled(item.isEnabled());
        // An undefined value leaves the box in its initial unchecked state.
        if (!isHighlighted()) {
          Object v = item.getValue();
          checkBox.setSelected(BoolUtil.toBoolean(v));
        }
    }

    public Object getEditorValue() {
        return BoolUtil.valueOf(checkBox.isSelected());
    }

    public void setEditorValue(Object newValue) {
        boolean oldSelected = checkBox.isSelected();
        boolean newSelected = BoolUtil.toBoolean(newValue);

        // Fires nothing when the state is unchanged, so setting the same value twice causes one
        // event only.
        if (oldSelected != newSelected) {
            checkBox.setSelected(newSelected);
            fireValueChange(BoolUtil.valueOf(oldSelected), BoolUtil.valueOf(newSelected));
        }
    }

    public boolean isCheckEnabled() {
        return checkBox.isEnabled();
    }

    public void setEditorEnabled(boolean value) {
        boolean oldState = isCheckEnabled();

        // Fires an enabled change only on a real change.
        if (oldState != value) {
            checkBox.setEnabled(value);
            fireEnabledChange(oldState, value);
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /** setHighlighted
     * The control's background color is set to the highlight color when highlighted,
     * otherwise to "CheckBox.background".
     * @param newValue
     */
    public void setHighlighted(boolean newValue) {
        if (highlighted != newValue) {
            boolean oldValue = highlighted;
            highlighted = newValue;

            Color bg = highlighted
                  ? UIColors.highlightBackground()
                  : UIColors.getColor("CheckBox.background");

            checkBox.setBackground(bg);

            // Highlighting is reported as a change of the value-undefined state, not as a change
            // of color.
            fireValueUndefinedChange(oldValue, highlighted);
        }
    }

    public JComponent getEditorComponent() {
        return checkBox;
    }

    // gives the action listener access to the check box
    static JCheckBox getCheckBox(CheckBoxEditor editor) {
        return editor.checkBox;
    }
}
