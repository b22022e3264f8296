package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Keeps a combo box editor in step with a property of its item.
 */
abstract class BindingBase implements PropertyChangeListener {

    private final ArrayEditor field;

    BindingBase(String key, ArrayEditor field) {
        this.field = field;
        // Registered in the constructor, so making a binding is enough. Nothing here removes it
        // again.
        field.getItem().addPropertyChangeListener(key, this);
    }

    public void propertyChange(PropertyChangeEvent event) {
        bind(field, event);
    }

    abstract void bind(ArrayEditor field, PropertyChangeEvent event);
}
