/*
 * List cell label that paints as usual and then lets its owner draw the current stroke on top.
 */
package app.editor;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

class StrokeListRenderer extends DefaultListCellRenderer {
    private final StrokeCellRenderer owner;

    StrokeListRenderer(StrokeCellRenderer owner) {
        this.owner = owner;
    }

    public void paintComponent(Graphics g) {
        // The normal painting comes first, so the background does not cover the stroke line.
        super.paintComponent(g);
        owner.paintStroke(this, g);
    }
}
