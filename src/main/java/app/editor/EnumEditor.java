package app.editor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The editor of an enum item as a radio button for each value, in a column, or in a row when the
 * item's ALIGNMENT_KEY property is ALIGN_SECOND.
 */
class EnumEditor extends ValueEditorBase implements ActionListener {

    static final String ALIGNMENT_KEY = "EnumEditor.alignment";
    static final Object ALIGN_FIRST = Sentinel.primary;
    static final Object ALIGN_SECOND = Sentinel.secondary;

    static Class objectClass;

    private final JPanel panel;
    private final ButtonGroup group = new ButtonGroup();
    private final JRadioButton[] buttons;
    private final Object[] values;

    EnumEditor(OptionItem item, Resources registry) {
        super(item);
        values = ((ValueHolder) item).getValues();
        // An absent property or ALIGN_FIRST gives a column.
        boolean row = ALIGN_SECOND.equals(item.getProperty(ALIGNMENT_KEY));
        // GridLayout(1, 0) is one row of any length; GridLayout(0, 1) is one column.
        panel = new JPanel(row ? new GridLayout(1, 0) : new GridLayout(0, 1));
        RadioButtonFactory factory = new RadioButtonEditor(this, registry);
        buttons = new JRadioButton[values.length];
        for (int i = 0; i < values.length; i++) {
            buttons[i] = factory.createRadioButton(values[i]);
            buttons[i].addActionListener(this);
            group.add(buttons[i]);
            panel.add(buttons[i]);
        }
        showValue();
        setValueUndefined(item.isValueUndefined());
        // A new panel is enabled, so enabling fires nothing here. Disabling disables each button
        // and fires.
        setEnabled(item.isEnabled());
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, so callers need no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * An undefined value, or one that is not among the values, selects no button.
     */
    void showValue() {
        for (int i = 0; i < values.length; i++) {
            // The first equal value wins, so a duplicate value selects only its first button.
            if (!undefined && !BoolUtil.differ(values[i], value)) {
                buttons[i].setSelected(true);
                return;
            }
        }
        // Clearing the group deselects every button.
        group.clearSelection();
    }

    /**
     * A click on a button makes its value the value.
     */
    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == e.getSource()) {
                // A click defines the value before listeners hear of it.
                setValueUndefined(false);
                setValue(values[i]);
            }
        }
    }

    public boolean isEnabled() {
        return panel.isEnabled();
    }

    public void setEnabled(boolean flag) {
        boolean old = panel.isEnabled();
        if (old != flag) {
            panel.setEnabled(flag);
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setEnabled(flag);
            }
            fireEnabledChange(old, flag);
        }
    }

    public JComponent getComponent() {
        return panel;
    }
}
