/*
 * Draws Stroke values as a horizontal line in lists and tables. Each render call sets up a
 * standard label renderer, clears its text and stores the value's stroke. The list label subclass
 * calls paintStroke after its own painting, so the line uses the stroke from the most recent
 * render call. Both renderers of one instance share that stored stroke.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class StrokeCellRenderer
        implements ListCellRenderer, TableCellRenderer {
    private final DefaultListCellRenderer listRenderer;
    private final DefaultTableCellRenderer tableRenderer;

    /**
     * Set on every render call, and null for values that are not a Stroke. When it is null,
     * nothing is drawn.
     */
    private Stroke stroke = null;

    public StrokeCellRenderer() {
        this.listRenderer = new StrokeListRenderer(this);
        this.tableRenderer = new StrokeTableRenderer(this);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) listRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Fixed 30 by 20 preferred size, with the text cleared so only the line shows.
        label.setPreferredSize(new Dimension(30, 20));
        label.setText("");

        if (value instanceof Stroke) {
            stroke = (Stroke) value;
        } else {
            stroke = null;
        }

        return label;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        JLabel label = (JLabel) tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setPreferredSize(new Dimension(30, 20));
        label.setText("");

        if (value instanceof Stroke) {
            stroke = (Stroke) value;
        } else {
            stroke = null;
        }

        return label;
    }

    void paintStroke(JComponent component, Graphics g) {
        if (stroke != null) {
            Graphics2D g2 = (Graphics2D) g;
            // The colour and stroke are saved and restored so later painting with this Graphics
            // object is not affected.
            Color savedColor = g2.getColor();
            Stroke savedStroke = g2.getStroke();

            Insets insets = component.getInsets();
            Dimension d = component.getSize();

            g2.setColor(component.getForeground());
            g2.setStroke(stroke);

            // Centre of the content area. For example, a height of 20 with top and bottom insets
            // of 2 gives 2 plus 16/2, which is 10.
            int y = insets.top + (int) ((d.getHeight() - (insets.top + insets.bottom)) / 2.0);
            // The line starts and ends 5 pixels inside the insets. For example, a width of 30 with
            // left and right insets of 1 draws from x 6 to x 24.
            g2.drawLine(insets.left + 5, y,
                    (int) d.getWidth() - 5 - insets.right, y);

            g2.setColor(savedColor);
            g2.setStroke(savedStroke);
        }
    }
}
