/*
 * Supplies a check box as the cell editor for boolean table cells; the table, selection, row and
 * column arguments are ignored when the component is handed out.
 */
package app.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/*
 * Edits boolean data in JTables.
 */
class CheckBoxCellEditor extends DefaultCellEditor {

    public CheckBoxCellEditor() {
        super(new JCheckBox());
    }
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean selected,
                                                 int row,
                                                 int col) {
        // The delegate loads the cell value into the check box before it is returned, so editing
        // starts from the cell's current state.
        delegate.setValue(value);

        return editorComponent;
    }
}
