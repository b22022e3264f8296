package app.editor;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The table cell of a stroke renderer: it draws the stroke over the normal cell.
 */
class StrokeTableRenderer extends DefaultTableCellRenderer {

    private final StrokeCellRenderer owner;

    StrokeTableRenderer(StrokeCellRenderer owner) {
        this.owner = owner;
    }

    public void paintComponent(Graphics g) {
        // The normal cell is painted first, so the stroke is drawn on top and is not covered.
        super.paintComponent(g);
        owner.paintStroke(this, g);
    }
}
