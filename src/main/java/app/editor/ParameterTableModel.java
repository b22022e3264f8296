package app.editor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a property sheet: each section's row, followed by its items' rows while it is
 * expanded, or the items' rows alone when the sheet shows no sections. Every column holds the
 * row's node; the renderers of the columns show its toggle, title and value. Setting a value
 * commits it to the row's item.
 */
final class ParameterTableModel extends AbstractTableModel {

    /**
     * Row nodes come from the panel's children; the list is built lazily and cached until
     * fireTableDataChanged clears it.
     */
    private final TablePanel panel;
    private List rows;

    ParameterTableModel(TablePanel panel) {
        this.panel = panel;
    }

    /**
     * Only one level is listed: each section's direct children are added, and a collapsed section
     * contributes just its own row.
     */
    private List rows() {
        if (rows == null) {
            rows = new ArrayList();
            for (int i = 0; i < panel.getChildCount(); i++) {
                Node2 node = panel.getChild(i);
                rows.add(node);
                if (node instanceof TreeItem && ((TreeItem) node).isExpanded()) {
                    TreeItem section = (TreeItem) node;
                    for (int k = 0; k < section.getChildCount(); k++) {
                        rows.add(section.getChild(k));
                    }
                }
            }
        }
        return rows;
    }

    /**
     * The rows are read again, as after a section was expanded or collapsed.
     */
    public void fireTableDataChanged() {
        // The cache is cleared before listeners hear of the change, so the row count they read
        // comes from the rebuilt list.
        rows = null;
        super.fireTableDataChanged();
    }

    public int getRowCount() {
        return rows().size();
    }

    public int getColumnCount() {
        return 3;
    }

    public Object getValueAt(int row, int column) {
        return rows().get(row);
    }

    public boolean isCellEditable(int row, int column) {
        Object node = rows().get(row);
        // Only the value column of an enabled PropertyModel row can be edited; section rows never
        // can.
        return column == 2 && node instanceof PropertyModel && ((PropertyModel) node).isEnabled();
    }

    public void setValueAt(Object value, int row, int column) {
        // The cast holds because isCellEditable admits PropertyModel rows only.
        PropertyModel node = (PropertyModel) rows().get(row);
        node.setValue(value);
        node.commit();
        fireTableCellUpdated(row, column);
    }
}
