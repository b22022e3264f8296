package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows, in the name column of a property sheet, the titles of sections and items: the texts of
 * their resource keys, or their labels. Section titles are bold; the rows of disabled items are
 * disabled; with alternate rows every second row is a little darker.
 */
final class ValueRenderer extends DefaultTableCellRenderer {

    private Resources source;
    private final boolean alternateRows;

    ValueRenderer(Resources source, boolean alternateRows) {
        this.source = source;
        this.alternateRows = alternateRows;
    }

    /**
     * A new source takes effect on the next cell painted.
     */
    void setSource(Resources source) {
        this.source = source;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        // Section rows take their title from their group and item rows from the editor's item; any
        // other value is shown as it is.
        OptionItem item = value instanceof TreeItem ? ((TreeItem) value).getGroup()
                : value instanceof Editable ? ((Editable) value).getItem() : null;
        super.getTableCellRendererComponent(table, item != null ? BoolUtil.titleFor(item, source) : value,
                isSelected, hasFocus, row, column);
        // Set on every call because one renderer paints all rows; only section rows are bold.
        setFont(table.getFont().deriveFont(value instanceof TreeItem ? Font.BOLD : Font.PLAIN));
        setToolTipText(item != null ? item.getTipText() : null);
        // Section rows are always enabled; item rows follow their editor.
        setEnabled(!(value instanceof Editable) || ((Editable) value).isEnabled());
        // Selected rows keep the selection background set above; otherwise rows 1, 3, 5 and so on
        // are darker when alternate rows are on.
        if (!isSelected) {
            Color bg = table.getBackground();
            setBackground(alternateRows && row % 2 == 1 ? bg.darker() : bg);
        }
        return this;
    }
}
