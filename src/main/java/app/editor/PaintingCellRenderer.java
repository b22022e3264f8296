/*
 * Renders table cells as the default renderer does, then hands the same Graphics to the host after
 * super.paintComponent, so the host draws on top.
 */
package app.editor;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

class PaintingCellRenderer extends DefaultTableCellRenderer {
    private final TableRendererHost host;
    PaintingCellRenderer(TableRendererHost host) {
        this.host = host;
    }

     public void paintComponent(Graphics g) {
          super.paintComponent(g);
          // lets the host paint over the rendered cell
          host.paintLines(this, g);
    }

}
