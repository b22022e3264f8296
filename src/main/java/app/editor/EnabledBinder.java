/*
 * Property change listener that copies the event's Boolean new value onto a component's enabled
 * state. A null or non-Boolean new value makes the cast or unboxing throw.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

final class EnabledBinder implements PropertyChangeListener {
    private final JComponent target;

    public EnabledBinder(JComponent target) {
        this.target = target;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        target.setEnabled(((Boolean) evt.getNewValue()).booleanValue());
    }
}
