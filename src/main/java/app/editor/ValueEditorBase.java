package app.editor;

import java.beans.PropertyVetoException;

/**
 * An item editor that keeps its value and undefined state itself and shows them in its
 * component.
 */
abstract class ValueEditorBase extends AbstractItemEditor {

    Object value;
    boolean undefined;

    ValueEditorBase(OptionItem item) {
        super(item);
        // Starts with the item's value, with the undefined state cleared.
        value = item.getValue();
    }

    /**
     * Shows the value in the component, or the undefined state.
     */
    abstract void showValue();

    public Object getValue() {
        return value;
    }

    /**
     * Listeners may veto the value; the component then shows the old value again.
     */
    public void setValue(Object newValue) {
        Object old = value;
        // Setting an equal value fires nothing.
        if (BoolUtil.differ(old, newValue)) {
            try {
                fireVetoableChange(valueKey, old, newValue);
            } catch (PropertyVetoException e) {
                // After a veto the stored value stays, and it is shown again over the rejected
                // one.
                showValue();
                return;
            }
            // The value is stored and shown before listeners hear, so getValue already returns the
            // new one.
            value = newValue;
            showValue();
            fireValueChange(old, newValue);
        }
    }

    public boolean isValueUndefined() {
        return undefined;
    }

    public void setValueUndefined(boolean flag) {
        if (undefined != flag) {
            undefined = flag;
            showValue();
            // The old state is always !flag, since this only runs on a change.
            fireValueUndefinedChange(!flag, flag);
        }
    }
}
