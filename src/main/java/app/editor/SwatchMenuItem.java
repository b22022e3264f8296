package app.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A grid of colour swatches in a popup. A click on a swatch tells the selection listeners, with
 * the clicked colour as the selected one.
 */
final class SwatchMenuItem extends JPanel {

    /**
     * A gap lies before the first swatch and after each swatch, on both axes.
     */
    private static final int GAP = 2;

    private final Accumulator colors;
    private final int columns;
    private final int swatchWidth;
    private final int swatchHeight;
    private final List listeners = new ArrayList();
    private Color selected;

    SwatchMenuItem(Accumulator colors, int columns, int swatchWidth, int swatchHeight) {
        this.colors = colors;
        this.columns = columns;
        this.swatchWidth = swatchWidth;
        this.swatchHeight = swatchHeight;
        // Not opaque, so the popup's background shows through the gaps.
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            // Selection happens on release; a release outside every swatch does nothing.
            public void mouseReleased(MouseEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (index >= 0) {
                    select(index);
                }
            }
        });
    }

    void addSelectionListener(ActionListener listener) {
        listeners.add(listener);
    }

    Color getSelectedColor() {
        return selected;
    }

    /**
     * Returns the index of the swatch at the point, or -1 if there is none.
     */
    int indexAt(int x, int y) {
        // The gap after a swatch counts as that swatch: with 10 px swatches, x from 2 to 13 gives
        // column 0 and x = 14 gives column 1.
        int column = (x - GAP) / (swatchWidth + GAP);
        int row = (y - GAP) / (swatchHeight + GAP);
        int index = row * columns + column;
        // The x and y checks are needed because division truncates toward zero: x = 0 would give
        // (0 - 2) / 12 = 0 and wrongly hit column 0.
        return x < GAP || y < GAP || column >= columns || index >= colors.size() ? -1 : index;
    }

    void select(int index) {
        selected = colors.getColor(index);
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "select");
        // Listeners are copied first, so one added during notification does not disturb the loop.
        ActionListener[] ls = (ActionListener[]) listeners.toArray(new ActionListener[listeners.size()]);
        for (int i = 0; i < ls.length; i++) {
            ls[i].actionPerformed(event);
        }
    }

    public Dimension getPreferredSize() {
        // Rounds up, and keeps at least one row even with no colours: 10 colours in 4 columns make
        // 3 rows.
        int rows = Math.max(1, (colors.size() + columns - 1) / columns);
        // With 4 columns of 10 px swatches the width is 2 + 4 * 12 = 50.
        return new Dimension(GAP + columns * (swatchWidth + GAP), GAP + rows * (swatchHeight + GAP));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (int i = 0; i < colors.size(); i++) {
            int x = GAP + (i % columns) * (swatchWidth + GAP);
            int y = GAP + (i / columns) * (swatchHeight + GAP);
            g.setColor(colors.getColor(i));
            g.fillRect(x, y, swatchWidth, swatchHeight);
            g.setColor(Color.gray);
            // drawRect covers width + 1 pixels, so the outline is shrunk by one to stay within the
            // fill.
            g.drawRect(x, y, swatchWidth - 1, swatchHeight - 1);
        }
    }
}
