/*
 * Renders a table cell as a color swatch beside a formatted color description, taking the swatch
 * color from the cell value through BoolUtil.toColor and the text style and enabled state from the
 * Editable given to setEditor. The JLabel itself only holds the ColorIcon, while a
 * DefaultTableCellRenderer delegate receives the text, icon and colors on each call and is the
 * component returned. setEditor must be called before the first render, because isHidden and the
 * style checks dereference the stored item. When the item's value is undefined, the text and icon
 * are dropped and an undefined background is used.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer for color table cells.
 * Each cell shows a {@link app.editor.ColorIcon} next to a
 * textual description of the color.
 */
public class ColorTableCellRenderer extends JLabel implements TableCellRenderer, EditorHolder {

    /**
     * Does the actual painting, so table look-and-feel colors and borders come from the default
     * renderer rather than this label.
     */
    private DefaultTableCellRenderer delegate = new DefaultTableCellRenderer();

    private Editable item;

    public ColorTableCellRenderer() {
        delegate = new DefaultTableCellRenderer();
        // One ColorIcon is created here and recolored in place on every render, so all cells share
        // this single icon instance.
        super.setIcon(new ColorIcon(OptionItem.defaultBackground));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String label;

        boolean isHidden = isHidden();
        Color color = BoolUtil.toColor(value);
        ((ColorIcon) getIcon()).setColor(color);

        // Hidden cells get an empty label; otherwise the bold and italic flags come from the
        // current item's label settings.
        label = (isHidden) ? ("") : ColorFormatter.format(color, isBold(), isItalic());

        // render Object according to BG/FG table color
        delegate.getTableCellRendererComponent(table, label, isSelected, hasFocus, row, column);
        // The delegate gets the same shared ColorIcon, so the color set a few lines above is what
        // it paints.
        delegate.setIcon((!isHidden) ? getIcon() : null);
        delegate.setEnabled(isEnabledItem());

        // Selected cells take the table's selection colors so the highlight matches the other
        // columns.
        if (isSelected) {
            delegate.setForeground(table.getSelectionForeground());
            delegate.setBackground(table.getSelectionBackground());

            if (OptionItem.loopGuard) {
            	delegate.setForeground(table.getForeground());
            	delegate.setBackground((!isHidden) ? table.getBackground() : UIColors.getUndefinedBackground());
            }
        } else {
            // Unselected cells use the table colors, except undefined values, which get a distinct
            // background to mark them.
            delegate.setForeground(table.getForeground());
            delegate.setBackground((!isHidden) ? table.getBackground() : UIColors.getUndefinedBackground());
        }

        return delegate;
    }

    protected boolean isItalic() {
        return (ColorItem.useShortLabel(item.getItem()));
    }

    protected boolean isEnabledItem() {
        return (item.isEnabled());
    }

    protected boolean isBold() {
        return (ColorItem.showLabel(item.getItem()));
    }

    protected boolean isHidden() {
        return (item.isValueUndefined());
    }

    public Editable getEditor() {
        return item;
    }

    public void setEditor(Editable editor) {
        this.item = editor;
    }
}
