/*
 * Wraps a ComponentItem so that the Swing component it creates is both the editor's component and
 * its value. Each setter first compares against the current state, and only when that differs does
 * it update the component or item and then fire the matching change event with the old and new
 * values. setValue compares by identity, so an equal but distinct component still counts as a
 * change and replaces the held one. A value that is not a JComponent fails the cast after the item
 * has already been given it.
 */
package app.editor;

import javax.swing.JComponent;

final class ComponentValue extends AbstractItemEditor {
    private JComponent component;

    public ComponentValue(ComponentItem item) {
        super(item);
        this.component = item.createComponent();
    }

    public Object getValue() {
        return this.component;
    }

    public void setValue(Object value) {
        Object old = this.getValue();
        if (old != value) {
            this.item.setValue(value);
            this.component = (JComponent)value;
            this.fireValueChange(old, value);
        }

    }

    public boolean isEnabled() {
        return this.component.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        boolean old = this.isEnabled();
        if (old != enabled) {
            this.component.setEnabled(enabled);
            this.fireEnabledChange(old, this.isEnabled());
        }

    }

    public boolean isValueUndefined() {
        return this.item.isValueUndefined();
    }

    public void setValueUndefined(boolean unset) {
        boolean old = this.isValueUndefined();
        if (old != unset) {
            this.item.setValueUndefined(unset);
            this.fireValueUndefinedChange(old, unset);
        }

    }

    public JComponent getComponent() {
        return this.component;
    }
}
