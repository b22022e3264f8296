/*
 * Table cell editor for image option values. It returns the item's renderer as the editing
 * component and queues a deferred action built on this editor. Picks arrive through
 * menuItemSelected, which writes the value back into the table, and deselect cancels the edit.
 * While a popup is open, stopCellEditing refuses, so other table events cannot end the edit.
 */
package app.editor;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class ImageCellEditor extends AbstractCellEditor implements TableCellEditor, ButtonItem {
    private ImageOptionItem item;
    private Object value;
    private JTable table;
    private int row;
    private int column;
    private Resources resources;
    /**
     * True from showImageMenu until a pick or a cancel. While it is true, stopCellEditing returns
     * false.
     */
    private boolean editing = false;
    private Runnable focusRunnable;

    ImageCellEditor(ImageOptionItem item, Resources resources) {
        this.item = item;
        this.resources = resources;
        this.focusRunnable = new DefaultEditorAction(this);
    }

    public Object getCellEditorValue() {
        return value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;

        Component button;

        // Uses the item's CELL_RENDERER if one is set, or a new DefaultTableCellRenderer
        // otherwise. Either way the incoming value is stored as part of the call's argument.
        TableCellRenderer r = (TableCellRenderer) item.getProperty(ResourceKeys.CELL_RENDERER);

        if (r != null) {
            button = r.getTableCellRendererComponent(table, this.value = value, isSelected, false /* focus */, row, column);
        } else {
            button = new DefaultTableCellRenderer().getTableCellRendererComponent(table, this.value = value, isSelected, false /* focus */, row, column);
        }

        // Runs only after the current event has finished, which is after this method has returned
        // the component to the table.
        SwingUtilities.invokeLater(focusRunnable);

        return button;
    }

    void showImageMenu() {
		// Needs table, row and column, which getTableCellEditorComponent sets, so it must be
		// called after that method.
		int size = item.getImageList().getEntries().size();

        editing = true;

        ImagePopupMenu imagePopup = new ImagePopupMenu(item, table, table.getCellRect(row, column, true), resources);
        imagePopup.addListener(this);

        // With at least one image, the menu appears at the cell's top-left corner. With an empty
        // list, the browse dialog opens only if ALLOW_BROWSE_KEY is true. Otherwise nothing is
        // shown and editing stays true.
        if (size > 0) {
            JPopupMenu menu = imagePopup.getPopupMenu();

            Rectangle r = table.getCellRect(row, column, true);
            menu.show(table, r.x, r.y);
            return;
        }

        if (((Boolean)item.getProperty(ImageOptionItem.ALLOW_BROWSE_KEY)).booleanValue()) {
            imagePopup.showBrowseDialog((JPopupMenu) null);
        }
    }

    private void focusTable() {
        if (table != null) {
            table.requestFocus();
        }
    }

    public void menuItemSelected(JPopupMenu menu, Object value) {
        this.value = value;
        // Editing is cleared before stopCellEditing so the override lets the stop through. The
        // value is then written into the table model.
        editing = false;

        if (menu != null) {
            menu.setVisible(false);
        }

        stopCellEditing();

        table.setValueAt(value, row, column);

        focusTable();
    }

    public void deselect() {
        editing = false;

        cancelCellEditing();

        focusTable();
    }

    // Override the javax.swing.AbstractCellEditor methods to prevent
    // any other table events from killing the edit operation.

    public boolean stopCellEditing() {
        if (!editing) {
    		return super.stopCellEditing();
        }
        return false;
    }

    public void cancelCellEditing() {
        // Cleared first so that a later stop is not blocked.
        editing = false;
    	super.cancelCellEditing();
    }
}
