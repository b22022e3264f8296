package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Lines painted over the view as one drawable: painting hands them, in the order they were added,
 * to a {@link LineDrawer}.
 */
class LineOwner implements Paintable {

    /**
     * Holds Line2D values only, since paint and getBounds cast every element.
     */
    private final List lines = new ArrayList();

    void addLine(Line2D line) {
        lines.add(line);
    }

    public void paint(Graphics2D g) {
        LineConsumer drawer = new LineDrawer(this, g);
        for (int i = 0; i < lines.size(); i++) {
            drawer.draw((Line2D) lines.get(i));
        }
    }

    public Rectangle getBounds() {
        Rectangle bounds = new Rectangle();
        for (int i = 0; i < lines.size(); i++) {
            Rectangle r = ((Line2D) lines.get(i)).getBounds();
            // The first line's bounds start the union, so the origin of the starting empty
            // rectangle is never included; with no lines the result is an empty rectangle.
            if (i == 0) {
                bounds = r;
            } else {
                bounds.add(r);
            }
        }
        return bounds;
    }
}
