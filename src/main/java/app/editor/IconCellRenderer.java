package app.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows, in the toggle column of a property sheet, whether a section's row is expanded; item rows
 * stay empty.
 */
final class IconCellRenderer extends DefaultTableCellRenderer {

    private final Color background;

    IconCellRenderer(Color background) {
        this.background = background;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        // The cell shows only an icon, so its text is empty. hasFocus is passed as false, so no
        // focus border is drawn.
        super.getTableCellRendererComponent(table, "", isSelected, false, row, column);
        setIcon(value instanceof TreeItem
                ? (((TreeItem) value).isExpanded() ? TablePanel.getExpandIcon() : TablePanel.getCollapseIcon())
                : null);
        // Selected rows keep the selection colour the superclass set.
        if (!isSelected) {
            setBackground(background);
        }
        return this;
    }
}
