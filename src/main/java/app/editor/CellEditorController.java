package app.editor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The cell editor of the value column of a property sheet: it hands each cell to the editor
 * registered for the row's item, and passes that editor's end of editing on to the table.
 */
final class CellEditorController extends AbstractCellEditor implements TableCellEditor {

    private final Map editors = new HashMap();
    private final CellEditorAdapter adapter = new CellEditorAdapter(this);
    private Map overrides;
    private TableCellEditor current;

    CellEditorController(Map overrides) {
        this.overrides = overrides;
    }

    Map getOverrides() {
        return overrides;
    }

    void setOverrides(Map overrides) {
        this.overrides = overrides;
    }

    void registerEditor(OptionItem item, TableCellEditor editor) {
        if (editor != null) {
            // A null editor is not stored, so its row cannot be edited.
            editors.put(item, editor);
        }
    }

    void clearEditors() {
        editors.clear();
    }

    private TableCellEditor editorFor(Object node) {
        // Only PropertyModel values have editors; for anything else the answer is null.
        return node instanceof PropertyModel ? (TableCellEditor) editors.get(((PropertyModel) node).getItem()) : null;
    }

    /**
     * A click edits a cell as its item's editor wants, such as after two clicks for text.
     */
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent && e.getSource() instanceof JTable) {
            JTable table = (JTable) e.getSource();
            int row = table.rowAtPoint(((MouseEvent) e).getPoint());
            // Column 2 holds the row's PropertyModel, whichever column was clicked. A click below
            // the last row edits nothing.
            TableCellEditor editor = row >= 0 ? editorFor(table.getValueAt(row, 2)) : null;
            return editor != null && editor.isCellEditable(e);
        }
        // Keys and calls from code always start editing; getTableCellEditorComponent then returns
        // null for rows without an editor.
        return true;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (current != null) {
            // The former editor is detached first, so its late stop or cancel cannot end the new
            // edit.
            current.removeCellEditorListener(adapter);
        }
        current = editorFor(value);
        if (current == null) {
            return null;
        }
        PropertyModel model = (PropertyModel) value;
        if (current instanceof EditorHolder) {
            ((EditorHolder) current).setEditor(model);
        }
        current.addCellEditorListener(adapter);
        // The editor sees the model's value, not the model itself.
        return current.getTableCellEditorComponent(table, model.getValue(), isSelected, row, column);
    }

    public Object getCellEditorValue() {
        return current.getCellEditorValue();
    }

    public boolean stopCellEditing() {
        // With no current editor, stopping always succeeds.
        return current == null || current.stopCellEditing();
    }

    public void cancelCellEditing() {
        if (current != null) {
            current.cancelCellEditing();
        }
    }

    /**
     * fireEditingStopped is protected in AbstractCellEditor; this gives the other classes of the
     * package a way to call it.
     */
    static void editingStopped(CellEditorController controller) {
        controller.fireEditingStopped();
    }

    static void editingCanceled(CellEditorController controller) {
        controller.fireEditingCanceled();
    }
}
