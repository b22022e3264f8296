/*
 * Table cell editor for colour items that hands value handling and the editing component to a
 * TablePopupEditor built around an icon-less EditorOptions field. Each edit records the table
 * weakly along with its row and column, and an ignoreStop flag lets collaborators veto
 * stopCellEditing until a cancel resets it.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

class TableEditor extends AbstractCellEditor implements TableCellEditor {
    private final ComponentEditorBase delegate;
    /**
     * Starts as a reference to null so focusTable before the first edit finds no table and does
     * nothing; being weak, it does not keep the table reachable.
     */
    private WeakReference tableRef = new WeakReference(null);
    private int editRow;
    private int editColumn;
    private boolean ignoreStop;
    TableEditor(ColorItem item, Resources resources) {
        super();
        ColorFormatter t = PopupEditorBase.createColorFormatter(item);
        Map props = new HashMap();
        props.put(StringOptionItem.CONVERTER_PROPERTY_NAME, t);
        Object b = 
        item.getProperty("ColorOptionItem.ATTRIBUTE_USE_ICON_AS_TRIGGER");
        // Only Boolean.TRUE enables the icon trigger; a missing or other value leaves that
        // property out of the map.
        if (Boolean.TRUE.equals(b)) {
            props.put("JTextFieldColorEditor.useIconAsTrigger", Boolean.TRUE);
        }
        EditorOptions field = new EditorOptions(t, false);
        ResourceKeys.prepareField(field);
        // Enter in the field fires an action event that goes to an EditorAction bound to this
        // editor.
        field.addActionListener(new EditorAction(this));
        props.put("JTextFieldColorEditor.buttonIsFocusable", Boolean.FALSE);
        props.put("JTextFieldColorEditor.showIcon", Boolean.TRUE);
        this.delegate = new TablePopupEditor(this, item, 
                resources, props, field);
    }
    /*
     * (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        return delegate.getValue();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(
     *     javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        this.tableRef = new WeakReference(table);
        this.editRow = row;
        this.editColumn = column;
        // The value is pushed into the delegate before the text is selected, so selectAll covers
        // the new text.
        delegate.setValue(value);
        if (isSelectTextOnFocus()) {
            JTextField n = (JTextField)delegate.textComponent;
            if (n.isEditable()) n.selectAll();
        }
        // Repaints only the edited cell's rectangle, without the table's intercell spacing.
        table.repaint(table.getCellRect(row, column, false));
        return delegate.getComponent();
    }
    private boolean isSelectTextOnFocus() {
        OptionItem item = delegate.getItem();
        if (item != null) {
            Object t = item.getProperty("ItemEditor.selectTextOnFocusGained");
            if (Boolean.TRUE.equals(t)) return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.AbstractCellEditor#stopCellEditing()
     */
    public boolean stopCellEditing() {
        // While ignoreStop is set this returns false without notifying listeners, so the table
        // stays in edit mode.
        return !ignoreStop && super.stopCellEditing();
    }
    /*
     * (non-Javadoc)
     * @see javax.swing.AbstractCellEditor#cancelCellEditing()
     */
    public void cancelCellEditing() {
        // Clears the veto so the next stop after a cancel proceeds normally.
        this.ignoreStop = false;
        super.cancelCellEditing();
    }
    void focusTable() {
        JTable table = (JTable) tableRef.get();
        if (table != null) {
            if (!table.hasFocus()) table.requestFocus();
        }
    }
    static String formatColor(Color c, OptionItem item) {
        return ColorFormatter
        .format(c,
                ColorItem.showLabel(item),
                ColorItem.useShortLabel(item));
    }
    static void fireStop(TableEditor te) {
        te.fireEditingStopped();
    }
    static boolean setIgnoreStop(TableEditor te, boolean b) {
        // Returns the value just assigned, so callers can set and test it in one expression.
        return te.ignoreStop = b;
    }
    static WeakReference getTableRef(TableEditor te) {
        return te.tableRef;
    }
    static int getEditRow(TableEditor te) {
        return te.editRow;
    }
    static int getEditColumn(TableEditor te) {
        return te.editColumn;
    }
}
