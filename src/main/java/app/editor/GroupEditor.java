package app.editor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The editor of a section: a panel with a row for each member item, its title and its editor. An
 * item whose SWITCH_KEY property is Boolean.TRUE gets a check box before its title that enables
 * and disables its editor.
 */
class GroupEditor extends AbstractItemEditor implements NodeContainer {

    /** Item property: Boolean.TRUE puts a check box before the item's title. */
    static final String SWITCH_KEY = "OptionItem.switch";

    private final List children = new ArrayList();
    private final JPanel panel = new JPanel(new GridBagLayout());
    /**
     * The check box of each editor whose item has SWITCH_KEY set. Other editors have no entry.
     */
    private final Map switches = new HashMap();
    /**
     * Each editor's own enabled state at the last disable of the panel, given back when the panel
     * is enabled again.
     */
    private final Map paused = new HashMap();

    GroupEditor(GroupItem item, Resources registry) {
        this(item, factoryFor(registry));
    }

    GroupEditor(GroupItem item, DefaultEditorFactory factory) {
        super(item);
        Resources registry = factory.getRegistry();
        for (int i = 0; i < item.size(); i++) {
            OptionItem member = item.getOption(i);
            Editable editor = factory.createEditor(member);
            // children keeps the members' order, so getChild(i) is the editor of item i, shown in
            // row i.
            children.add(editor);
            addRow(i, member, editor, registry);
        }
    }

    private static DefaultEditorFactory factoryFor(Resources registry) {
        DefaultEditorFactory factory = new DefaultEditorFactory();
        factory.setRegistry(registry);
        return factory;
    }

    private void addRow(int row, OptionItem member, Editable editor, Resources registry) {
        JLabel label = new JLabel(BoolUtil.titleFor(member, registry));
        label.setToolTipText(member.getTipText());
        // The title starts greyed out when the editor starts disabled.
        label.setEnabled(editor.isEnabled());
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 6);
        if (Boolean.TRUE.equals(member.getProperty(SWITCH_KEY))) {
            JCheckBox box = new JCheckBox();
            // The box starts checked exactly when the editor starts enabled.
            box.setSelected(editor.isEnabled());
            switches.put(editor, box);
            LabelSwitchListener switcher = new LabelSwitchListener(this, label, box, editor);
            box.addActionListener(switcher);
            // Changes to the editor's enabled state made elsewhere reach the box through this
            // listener.
            if (editor instanceof PropertyChangeSource) {
                ((PropertyChangeSource) editor).addPropertyChangeListener(enabledKey,
                        new SwitchSyncListener(this, switcher, box, editor));
            }
            // The check box goes in column 0. Every title goes in column 1, with or without a box,
            // so all titles line up.
            c.gridx = 0;
            panel.add(box, c);
        } else if (editor instanceof PropertyChangeSource) {
            ((PropertyChangeSource) editor).addPropertyChangeListener(enabledKey, new EnabledBinder(label));
        }
        c.gridx = 1;
        panel.add(label, c);
        // Fresh constraints, so the title's anchor and insets do not carry over to the editor.
        c = new GridBagConstraints();
        c.gridx = 2;
        c.gridy = row;
        c.weightx = 1.0;
        Object weight = member.getProperty(DefaultEditorFactory.FILL_SPACE_WEIGHT_KEY);
        // FILL_SPACE_WEIGHT_KEY gives the row's share of spare height. Anything that is not a
        // Number counts as 0.
        c.weighty = weight instanceof Number ? ((Number) weight).doubleValue() : 0.0;
        // A row with weight grows both ways: for example, 0.5 gives BOTH, while an absent weight
        // gives HORIZONTAL.
        c.fill = c.weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 2, 2, 2);
        panel.add(editor.getComponent(), c);
    }

    public int getChildCount() {
        return children.size();
    }

    public Node2 getChild(int index) {
        return (Node2) children.get(index);
    }

    public Iterator childIterator() {
        return children.iterator();
    }

    public void commit() {
        // The section commits first, then each member in row order.
        super.commit();
        for (int i = 0; i < children.size(); i++) {
            getChild(i).commit();
        }
    }

    public void resetFromItem() {
        super.resetFromItem();
        for (int i = 0; i < children.size(); i++) {
            getChild(i).resetFromItem();
        }
    }

    /**
     * The value is the section's list of items, which its editor does not change.
     */
    public Object getValue() {
        return item.getValue();
    }

    public void setValue(Object value) {
    }

    public boolean isEnabled() {
        return panel.isEnabled();
    }

    public void setEnabled(boolean flag) {
        boolean old = panel.isEnabled();
        // A repeated disable does nothing. Without this check it would overwrite the remembered
        // states with false.
        if (old != flag) {
            panel.setEnabled(flag);
            for (int i = 0; i < children.size(); i++) {
                Editable editor = (Editable) children.get(i);
                JCheckBox box = (JCheckBox) switches.get(editor);
                if (box != null) {
                    // The boxes follow the panel, so a member cannot be switched on while the
                    // section is off.
                    box.setEnabled(flag);
                }
                if (!flag) {
                    // Each editor's own state is remembered before it is turned off.
                    paused.put(editor, Boolean.valueOf(editor.isEnabled()));
                }
                // On enable, each editor gets back the state remembered at the last disable.
                editor.setEnabled(flag && Boolean.TRUE.equals(paused.get(editor)));
            }
            // Listeners hear of the change only after every member is updated.
            fireEnabledChange(old, flag);
        }
    }

    public boolean isValueUndefined() {
        // A section's value is always defined.
        return false;
    }

    public void setValueUndefined(boolean flag) {
    }

    public JComponent getComponent() {
        return panel;
    }
}
