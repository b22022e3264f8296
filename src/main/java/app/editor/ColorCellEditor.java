/*
 * Table cell editor for ColorItem cells. The editing component is a DefaultTableCellRenderer that
 * shows a ColorIcon and formatted color text, and each edit queues a FocusTableTask on the event
 * thread. showPopupMenu offers a ColorPopupMenu under the cell or a modal color chooser. The
 * chosen color is kept in the icon, then editing is stopped, the table is refocused and, after a
 * popup choice, the color is written back to the cell. The popupShowing flag makes stopCellEditing
 * refuse while the popup is open.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

class ColorCellEditor extends AbstractCellEditor implements TableCellEditor, ColorPopupListener {
    private ColorItem item;
    private DefaultTableCellRenderer renderer;
    private ColorIcon icon;
    private Runnable focusTask;
    /**
     * Weak reference so this editor does not keep a table reachable; get() returns null once the
     * table is collected.
     */
    private WeakReference tableRef;
    private final String itemKey;
    /**
     * Row and column of the cell being edited, used to place the popup and to write the value
     * back.
     */
    private int row;
    private int column;
    private Resources  gf;
    /**
     * While true, stopCellEditing returns false, so the edit stays open while the user chooses
     * from the popup.
     */
    private boolean popupShowing = false;

    public ColorCellEditor(ColorItem item, Resources gf) {
        this.item = item;
        this.gf = gf;
        if (gf == null) {
            itemKey = OptionItem.loopGuard ? gf.getString(BoolUtil.resourceKey(item)) : item.getLabel();
        } else 
            itemKey = gf.getString(BoolUtil.resourceKey(item));
        renderer = new DefaultTableCellRenderer();
        icon = new ColorIcon(OptionItem.defaultBackground);
        focusTask = new FocusTableTask(this);
    }

    /**
     * The icon doubles as the editor's value store.
     */
    public Object getCellEditorValue() {
        return icon.getColor();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        tableRef = new WeakReference<JTable>(table);
        this.row = row;
        this.column = column;

        Color color = BoolUtil.toColor(value);
        icon.setColor(color);
        renderer.getTableCellRendererComponent(table, ColorFormatter.format(color, ColorItem.showLabel(item), ColorItem.useShortLabel(item)), isSelected, false, row, column);
        renderer.setIcon(icon);
        // Deferred with invokeLater so the task runs after the table has installed this component.
        SwingUtilities.invokeLater(focusTask);
        return renderer;
    }

    void showPopupMenu() {
        JTable table = (JTable) tableRef.get();
        // Publishes the item and table as a client property under ColorChooser.CLIENT_KEY before
        // any chooser opens.
        table.putClientProperty(ColorChooser.CLIENT_KEY, new EditorClientProperty(item, table));
        if (item.isPaletteShown() || item.isNoColorEntryShown() || item.isRecentColorsShown()) {
            ColorPopupMenu popup = new ColorPopupMenu(item, table, gf);
            popup.addListener(this);
            Rectangle bounds = table.getCellRect(row, column, true);
            // Set before the menu is shown so that stopCellEditing refuses while it is up. The
            // current color is preselected in the menu.
            popupShowing = true;
            popup.setSelectedColor((Color) getCellEditorValue());
            popup.getMenu().show(table, bounds.x, bounds.y + bounds.height);
            if (!OptionItem.loopGuard)
                return;
        }
        // A null result means nothing was chosen. The icon then keeps its color, and the edit
        // still stops with the previous value.
        Color color = ColorChooser.chooseColor(table, itemKey, icon.getColor(), item);
        if (color != null) icon.setColor(color);
        stopCellEditing();
        focusTable();
    }

    /**
     * popupShowing must be cleared before stopCellEditing, otherwise the stop is refused and the
     * edit stays open.
     */
    void applyColor(JPopupMenu menu, Color color) {
        icon.setColor(color);
        popupShowing = false;
        if (menu != null)
            menu.setVisible(false);
        stopCellEditing();
        focusTable();
        JTable table = (JTable) tableRef.get();
        // Writes back only when the cell does not already hold this exact color object. For a cell
        // holding an Editable, its wrapped value is compared instead, so reapplying the same
        // instance skips setValueAt.
        if (table != null && !sameValue(table.getValueAt(row, column), color))
            table.setValueAt(color, row, column);
    }

    /**
     * Compares by identity, not equals. For an Editable, its wrapped value is compared.
     */
    private static boolean sameValue(Object oldValue, Object newValue) {
        if (oldValue instanceof Editable)
            return ((Editable) oldValue).getValue() == newValue;
        else
            return oldValue == newValue;
    }

    private void focusTable() {
        JTable table = (JTable) tableRef.get();
        if (table != null && !table.hasFocus())
            table.requestFocus();
    }

    public void applyValue(JPopupMenu menu, Object newValue) {
        applyColor(menu, (Color) newValue);
    }

    public void cancelEdit() {
        popupShowing = false;
        cancelCellEditing();
        focusTable();
    }

    /**
     * Returns false without stopping while a popup is open.
     */
    public boolean stopCellEditing() {
        if (!popupShowing)
            return super.stopCellEditing();
        else
            return false;
    }

    public void cancelCellEditing() {
        popupShowing = false;
        super.cancelCellEditing();
    }
}
