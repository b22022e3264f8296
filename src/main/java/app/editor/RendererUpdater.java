package app.editor;

import java.beans.PropertyChangeEvent;

import javax.swing.ListCellRenderer;

/**
 * Utility class to keep renderer of ComboBox property in sync with local ComboBox.
 */
final class RendererUpdater extends BindingBase {

    public RendererUpdater(ArrayEditor comboSelector) {
        super(EditorProperty.RENDERER, comboSelector);
    }

    /**
     * Ensures that the renderer ({@link javax.swing.ListCellRenderer}) is
     * up to date for the given combobox <code>comboSelector</code>.
     *
     * @param comboSelector a ArrayEditor
     * @param evt           a property change event that may have been triggered by a
     *                      change in the ArrayEditor's renderer property.
     */
    void bind(ArrayEditor comboSelector, PropertyChangeEvent evt) {
        // Only a delegating renderer takes the new list renderer. Other renderers, and new values
        // that are not a ListCellRenderer, leave the renderer unchanged.
        if (comboSelector.hasDelegatingRenderer()) {
            DelegatingCellRenderer renderer = (DelegatingCellRenderer) comboSelector.getRenderer();
            Object newEditor = evt.getNewValue();
            if (newEditor instanceof ListCellRenderer) {
                renderer.setListRenderer((ListCellRenderer) newEditor);
            }
        }
    }
}
