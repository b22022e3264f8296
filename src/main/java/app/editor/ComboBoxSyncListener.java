package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * the ComboBoxSyncListener passes the selected item
 * of a combo box back to its owner.
 * <p>It allows for the callback to be suppressed
 * via <tt>setEnabled</tt>.</p>
 */
final class ComboBoxSyncListener implements ItemListener {

    private boolean enabled;
    private final ArrayEditor owner;

    /**
     * standard convenience constructor to an owner.
     * @param cbc
     */
    public ComboBoxSyncListener(ArrayEditor cbc) {
        super();
        this.owner = cbc;
        this.enabled = true;
    }

    /**
     * @return Returns the enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }
    /**
     * @param enabled_ The enabled to set.
     */
    public void setEnabled(boolean enabled_) {
        this.enabled = enabled_;
    }
    /*
     * (non-Javadoc)
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e) {
        // While disabled, selection changes are not passed on. ItemEvents fire for both deselect
        // and select, so one change can call setValue twice.
        if (enabled) {
            owner.setValueUndefined(false);
            owner.setValue(
                    ArrayEditor.componentOf(owner).getSelectedItem());
        }
    }
    
}
