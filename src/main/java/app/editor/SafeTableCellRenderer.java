/*
 * A table cell renderer that swallows ClassCastException from setting or painting text when the
 * text counts as empty under HtmlToolTip.isEmptyText. It shows tooltips with HtmlToolTip.
 */
package app.editor;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JToolTip;
import javax.swing.table.DefaultTableCellRenderer;

class SafeTableCellRenderer extends DefaultTableCellRenderer {
    public void setText(String s) {
        try {
            super.setText(s);
        } catch (ClassCastException classcastexception) {
            try {
                // The exception is swallowed only when the current text counts as empty; otherwise
                // the same exception is rethrown.
                if (!isEmptyText(getText())) {
                    throw classcastexception;
                }
            }

            catch (ClassCastException classcastexception1) {
                throw classcastexception1;
            }
        }
    }

    protected void paintComponent(Graphics g) {
        try {
            super.paintComponent(g);
        } catch (ClassCastException classcastexception) {
            try {
                // Same rule as setText: painting failures are ignored only for empty text.
                if (!isEmptyText(getText()))
                    throw classcastexception;
            }

            catch (ClassCastException classcastexception1) {
                throw classcastexception1;
            }
        }
    }

    public void setFont(Font font) {
        super.setFont(font);
    }


    /**
     * Creates a tool tip for this component.
     */
    public JToolTip createToolTip() {
        JToolTip tooltip = new HtmlToolTip();
        // Binds the tooltip to this renderer before it is returned.
        tooltip.setComponent(this);
        return tooltip;
    }


    static boolean isEmptyText(String s) {
        return HtmlToolTip.isEmptyText(s);
    }
}
