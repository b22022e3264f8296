package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * WeakOwnerListener
 * <p><em>Holds its owner weakly and unregisters itself once the
 * owner is gone.</em></p>
 */
final class WeakOwnerListener implements PropertyChangeListener {
    private static final String PROP_OWNER = EditorProperty.VALUES;
    /**
     * The owner is held weakly so that the model's listener list does not keep it alive.
     */
    private final WeakReference ownerRef;
    WeakOwnerListener(EnumOptionItem owner) {
        this.ownerRef = new WeakReference(owner);
        owner.item.addPropertyChangeListener(PROP_OWNER, this);
    }
    /*
     * (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
        EnumOptionItem owner = (EnumOptionItem) ownerRef.get();
        // Once the owner has been collected, the listener removes itself from the event source on
        // its next event. A source that is not a PropertyChangeSource is left as it is.
        if (owner == null) {
            Object src = evt.getSource();
            if (!(src instanceof PropertyChangeSource)) {
                return;
            }
            ((PropertyChangeSource)src).removePropertyChangeListener(PROP_OWNER, this);
            if (!OptionItem.loopGuard) {
                return;
            }
        }
        updateOwner(owner, evt);
    }
    /**
     * Only an active owner is updated. Its current value is read before the new values are set and
     * is set again afterwards.
     */
    private void updateOwner(EnumOptionItem owner, PropertyChangeEvent evt) {
        if (owner.isAutoAdopt()) {
            Object oldValue = owner.item.getValue();
            owner.setValues((Object[])evt.getNewValue());
            owner.setValue(oldValue);
        }
    }
}
