package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Gives an editor each new value of another; with auto-update the editor also commits it to its
 * item.
 */
final class ValueListener implements PropertyChangeListener {

    private final Editable target;
    private final boolean autoUpdate;

    /**
     * @param owner what made the binding
     */
    ValueListener(Editable target, Object owner, boolean autoUpdate) {
        // owner is not stored.
        this.target = target;
        this.autoUpdate = autoUpdate;
    }

    public void propertyChange(PropertyChangeEvent event) {
        target.setValue(event.getNewValue());
        if (autoUpdate) {
            // The commit follows setValue, so the item receives the value just set.
            target.commit();
        }
    }
}
