/*
 * A browse-button panel around a component that uses the superclass's button for icon indexes of 0
 * or above and a ResourceKeys button of the given type when the index is negative.
 */
package app.editor;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

class TableCellWidget extends BrowseButtonPanel {
    TableCellWidget(JComponent comp) {
        super(comp);
    }

    protected AbstractButton createButton(int icon, int type) {
        return (icon > -1) ? super.createButton(icon, type) : ResourceKeys.createButton(type);
    }
}
