package app.editor;

import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * The editor of an enum item as a combo box of its values. The values are shown by the item's
 * EditorProperty.RENDERER if it is a list renderer, else by their texts in the resources; the box
 * follows changes of the item's values, renderer and item listener.
 */
class ArrayEditor extends ValueEditorBase {

    private final JComboBox combo = new JComboBox();
    private final ComboBoxSyncListener syncListener;

    ArrayEditor(OptionItem item, Resources registry) {
        super(item);
        DelegatingCellRenderer renderer = new DelegatingCellRenderer();
        Object own = item.getProperty(EditorProperty.RENDERER);
        // Without a list renderer of its own, the item must be an EditorProperty, or the cast
        // throws.
        renderer.setListRenderer(own instanceof ListCellRenderer ? (ListCellRenderer) own
                : new RendererFallback((EditorProperty) item, registry));
        renderer.setEditor(this);
        combo.setRenderer(renderer);
        syncListener = new ComboBoxSyncListener(this);
        setValues(((ValueHolder) item).getValues());
        // Added only after the first setValues, so filling the model is never taken for a user's
        // choice.
        combo.addItemListener(syncListener);
        Object listener = item.getProperty(EditorProperty.ITEM_LISTENERS);
        if (listener instanceof ItemListener) {
            combo.addItemListener((ItemListener) listener);
        }
        // The binders register themselves with the item in their constructors. The item keeps
        // them, so no field is needed.
        new ArrayValueBinder(this);
        new ItemListenerBinder(this);
        new RendererUpdater(this);
        setValueUndefined(item.isValueUndefined());
        setEnabled(item.isEnabled());
    }

    static JComboBox componentOf(ArrayEditor editor) {
        return editor.combo;
    }

    /**
     * Shows new values; the selection is the value, if it is one of them.
     */
    void setValues(Object[] values) {
        // Switched off so that replacing the model and its selection is not reported as an edit.
        syncListener.setEnabled(false);
        // A null array gives an empty box rather than a failure.
        combo.setModel(new DefaultComboBoxModel(values != null ? values : new Object[0]));
        showValue();
        syncListener.setEnabled(true);
    }

    /**
     * An undefined value selects nothing.
     */
    void showValue() {
        // Switched off so that a selection made by code is not taken for the user's choice.
        syncListener.setEnabled(false);
        if (undefined) {
            combo.setSelectedIndex(-1);
        } else {
            // A value that is not among the box's values leaves the selection as it was; Swing
            // ignores it.
            combo.setSelectedItem(value);
        }
        syncListener.setEnabled(true);
    }

    boolean hasDelegatingRenderer() {
        return combo.getRenderer() instanceof DelegatingCellRenderer;
    }

    ListCellRenderer getRenderer() {
        return combo.getRenderer();
    }

    public boolean isEnabled() {
        return combo.isEnabled();
    }

    public void setEnabled(boolean flag) {
        boolean old = combo.isEnabled();
        // Only a real change fires, so setting the same state twice is silent.
        if (old != flag) {
            combo.setEnabled(flag);
            fireEnabledChange(old, flag);
        }
    }

    public JComponent getComponent() {
        return combo;
    }
}
