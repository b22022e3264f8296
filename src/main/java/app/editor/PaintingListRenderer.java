/*
 * List counterpart of the table renderer: it paints the cell normally, then calls the host's
 * paintLines with the same Graphics.
 */
package app.editor;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

class PaintingListRenderer extends DefaultListCellRenderer {
    private final TableRendererHost listEditor;
    PaintingListRenderer(TableRendererHost listEditor) {
        this.listEditor = listEditor;
    }

     public void paintComponent(Graphics g) {
          super.paintComponent(g);
          listEditor.paintLines(this, g);
    }

}
