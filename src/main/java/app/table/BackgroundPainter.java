package app.table;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Fills the background of the view it is attached to with its colour, or, while none is set, with
 * the view's background colour.
 */
public class BackgroundPainter implements Background {

    private GraphView view;

    private Color color;

    public BackgroundPainter(GraphView view) {
        this.view = view;
    }

    /**
     * Paints for another view from now on.
     */
    public void attachTo(GraphView view) {
        this.view = view;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
        // Repaints the attached view so the new colour shows.
        view.updateView();
    }

    public void paint(Graphics2D g, int x, int y, int width, int height) {
        // With no colour of its own the view's background is used; when both are null nothing is
        // painted.
        Color fill = color != null ? color : view.getBackground();
        if (fill != null) {
            g.setColor(fill);
            g.fillRect(x, y, width, height);
        }
    }
}
