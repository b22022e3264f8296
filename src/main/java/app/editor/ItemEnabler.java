/*
 * Sets an Editable's enabled state to a fixed flag, skipping items that are not editable.
 */
package app.editor;

final class ItemEnabler extends ItemAction {

    private boolean flag;

    public ItemEnabler(boolean enable) {
        this.flag = enable;
    }

    public void apply(Editable item) {
        if (item.isEditable()) {
            item.setEnabled(flag);
        }
    }
}
