/*
 * Shows or hides an Editable's editor according to a fixed flag, leaving non-editable items
 * untouched.
 */
package app.editor;

final class ItemSelector extends ItemAction {

    private boolean flag;

    public ItemSelector(boolean select) {
        this.flag = select;
    }

    public void apply(Editable item) {
        if (item.isEditable()) {
            item.setEditorVisible(flag);
        }
    }

}
