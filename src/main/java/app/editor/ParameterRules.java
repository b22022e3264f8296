package app.editor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The rules between the items of an option handler, applied to every editor made for it: an
 * item's editor is enabled while a condition on the values shown by other editors holds, or an
 * editor shows the value of another.
 */
public class ParameterRules implements BindingListener {

    private final ParameterSet parameters;
    private final List dependencies = new ArrayList();
    /**
     * The item-to-editor map of the editor being bound. bindNode sets it and finishBinding clears
     * it.
     */
    private Map lookup;

    public ParameterRules(ParameterSet parameters) {
        this.parameters = parameters;
        // addBindingListener binds the editors already registered at once, while dependencies is
        // still empty. A dependsOn rule acts on editors registered after the rule is added.
        parameters.addBindingListener(this);
    }

    /**
     * Enables the editor of the target item exactly while the editor of the source item shows the
     * value.
     */
    public void dependsOn(String source, Object value, String target) {
        // getItem throws IllegalArgumentException for an unknown name, so a misspelt rule fails
        // here rather than at binding.
        dependencies.add(new Object[]{parameters.getItem(source), value, parameters.getItem(target)});
    }

    public Condition createCondition(String itemName, Object value) {
        return createCondition(parameters.getItem(itemName), value);
    }

    /**
     * A condition that holds while the item's editor shows the value.
     */
    public Condition createCondition(OptionItem item, Object value) {
        return new Condition(new ReferenceFilter(this, false, item, value));
    }

    /**
     * A condition that holds while the item's editor shows one of the values.
     */
    public Condition createCondition(OptionItem item, Collection values) {
        return new Condition(new ValuesFilter(this, false, item, values));
    }

    /**
     * A condition that holds while the check accepts the item's editor.
     */
    public Condition createCondition(OptionItem item, NodeCheck check) {
        return new Condition(new ItemMatchFilter(this, item, check));
    }

    /**
     * Enables the editor of the item exactly while the condition holds.
     */
    public void bindEnabled(Condition condition, OptionItem item) {
        // Each binding gets its own listener, which binds every editor registered now and later.
        parameters.addBindingListener(new PropertyBinder(condition, true, item));
    }

    /**
     * Enables the editors of the group's items exactly while the condition holds.
     */
    public void bindEnabled(Condition condition, OptionGroup group) {
        parameters.addBindingListener(new PropertyBinder(condition, true, group));
    }

    /**
     * Lets the editor of the target show, and commit, each value the editor of the source shows.
     */
    public void bindValue(OptionItem source, OptionItem target) {
        parameters.addBindingListener(new PropertyBinding(this, source, target, true));
    }

    /**
     * Lets the editors of the group's items show, and commit, each value the editor of the source
     * shows.
     */
    public void bindValue(OptionItem source, OptionGroup targets) {
        parameters.addBindingListener(new PropertyBindingListener(this, source, targets, true));
    }

    public void bindNode(Node2 node, Map editors) {
        lookup = editors;
    }

    public void bindEditor(Editable editor) {
        // the editors are looked up in finishBinding
    }

    public void finishBinding() {
        for (int i = 0; i < dependencies.size(); i++) {
            Object[] rule = (Object[]) dependencies.get(i);
            // lookup holds only the item editors of the one editor being bound. An item without an
            // editor there gets no rule.
            Editable source = (Editable) lookup.get(rule[0]);
            Editable target = (Editable) lookup.get(rule[2]);
            // The rule is skipped when the source cannot report value changes or the target is
            // missing.
            if (source instanceof PropertyChangeSource && target != null) {
                ((PropertyChangeSource) source).addPropertyChangeListener(AbstractItemEditor.valueKey,
                        new WeakValueListener(target, rule[1], false));
                // Sets the starting state, because the listener hears only later changes.
                target.setEnabled(!BoolUtil.differ(source.getValue(), rule[1]));
            }
        }
        // Cleared so this editor's map is not used by a later binding.
        lookup = null;
    }
}
