package app.editor;

import app.graph.support.Converter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The popup panel of a colour combo box: the box's colours as rows of swatches above a preview.
 * Its ToolTipMouseHandler frames the swatch under the mouse, shows its colour in the preview and
 * its text as the tool tip, and selects a clicked colour in the box.
 */
class ComboPanel extends JPanel {

    private static final int COLUMNS = 8;
    private static final int CELL_WIDTH = 20;
    private static final int CELL_HEIGHT = 16;

    private final JComboBox comboBox;
    private final Resources messages;
    private final Converter format;
    private final Preview preview = new Preview();
    private Object hoverItem;

    /**
     * @param format writes a colour for the preview and the tool tip
     */
    ComboPanel(JComboBox comboBox, Resources messages, Converter format) {
        super(new BorderLayout());
        this.comboBox = comboBox;
        this.messages = messages;
        this.format = format;
        add(preview, BorderLayout.SOUTH);
        ToolTipMouseHandler handler = new ToolTipMouseHandler(this);
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    JComboBox getComboBox() {
        return comboBox;
    }

    /**
     * Returns the colour of the swatch at the point, or null where there is none.
     */
    Object itemAt(int x, int y) {
        // Integer division rounds toward zero, so x from -19 to -1 also gives column 0; hence the
        // x < 0 test below.
        int column = x / CELL_WIDTH;
        // Example: (45, 20) is column 2, row 1, index 1 * 8 + 2 = 10.
        int index = y / CELL_HEIGHT * COLUMNS + column;
        // The last row may be partly filled, so an index past the item count has no swatch.
        if (x < 0 || y < 0 || column >= COLUMNS || index >= comboBox.getItemCount()) {
            return null;
        }
        return comboBox.getItemAt(index);
    }

    /**
     * Shows the colour selected in the box and closes the box's popup.
     */
    void selectionChanged() {
        preview.showItem(comboBox.getSelectedItem());
        // A choice closes the box's popup.
        comboBox.setPopupVisible(false);
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Rows are rounded up: 10 items give (10 + 7) / 8 = 2 rows.
        int rows = (comboBox.getItemCount() + COLUMNS - 1) / COLUMNS;
        // The width is at least 8 * 20 = 160, enough for a full row of cells.
        return new Dimension(Math.max(size.width, COLUMNS * CELL_WIDTH), size.height + rows * CELL_HEIGHT);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            // Swatches sit 2 pixels into their cell. The hover frame below starts 2 pixels back
            // and spans 20 x 16 pixels, the whole cell.
            int x = i % COLUMNS * CELL_WIDTH + 2;
            int y = i / COLUMNS * CELL_HEIGHT + 2;
            Object item = comboBox.getItemAt(i);
            // A null item paints as a crossed swatch.
            new ColorIcon((Color) item).paintIcon(this, g, x, y);
            // Identity, not equals, picks the framed cell. No colour is never framed.
            if (item != null && item == hoverItem) {
                g.drawRect(x - 2, y - 2, CELL_WIDTH - 1, CELL_HEIGHT - 1);
            }
        }
    }

    static void setHoverItem(ComboPanel panel, Object item) {
        panel.hoverItem = item;
    }

    static Object getHoverItem(ComboPanel panel) {
        return panel.hoverItem;
    }

    static Preview getPreview(ComboPanel panel) {
        return panel.preview;
    }

    static Resources getMessages(ComboPanel panel) {
        return panel.messages;
    }

    static Converter getFormat(ComboPanel panel) {
        return panel.format;
    }

    /**
     * Shows one colour: its swatch and its text; no colour shows a crossed swatch and no text.
     */
    final class Preview extends JLabel {

        private final ColorIcon icon = new ColorIcon(null);

        Preview() {
            setIcon(icon);
        }

        void showItem(Object item) {
            icon.setColor((Color) item);
            // No colour shows no text. Any other colour is written by the panel's format.
            setText(item == null ? "" : format.format(item, Color.class));
            repaint();
        }
    }
}
