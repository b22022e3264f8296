/*
 * Renders list and table cells through a lookup map. When the map has a key for the raw value, the
 * mapped value is shown in its place; otherwise the raw value is shown. List cells go through the
 * inherited safe list renderer, and table cells go through a separate table renderer that each
 * instance holds.
 */
package app.editor;

import java.awt.Component;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MappedCellRenderer extends SafeListCellRenderer implements TableCellRenderer {
    /**
     * Required; the constructor rejects null, so both render methods can query the map without a
     * check.
     */
    private final Map valueMap;
    private final TableCellRenderer tableRenderer = new SafeTableCellRenderer();

    public MappedCellRenderer(Map valueMap) {
        if (valueMap == null) {
            throw new NullPointerException();
        }
        this.valueMap = valueMap;
    }
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        try {
            Object mapped = value;

            // A null value skips the lookup and renders as null, so a mapping for a null key is
            // never used.
            if (value != null
                    && valueMap.containsKey(value)) {
                mapped = valueMap.get(value);
            }

            return super.getListCellRendererComponent(list, mapped,
                                                      index, isSelected,
                                                      cellHasFocus);

        } catch (NullPointerException npe) {
            throw npe;
        }
    }
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
        // Same lookup as the list path: with a map of 1 to "Low", the value 1 shows "Low" and the
        // value 2 stays 2.
        Object mapped = value;

        if (value != null
                && valueMap.containsKey(value)) {
            mapped = valueMap.get(value);
        }

        return tableRenderer.getTableCellRendererComponent(table, mapped,
                                                           isSelected, hasFocus,
                                                           row, column);
    }

}
