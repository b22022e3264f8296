package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints the marks of points in the view.
 */
final class HandlePainter {

    /**
     * The side of a handle's square.
     */
    private static final double SIZE = 6;

    /**
     * Holds only static helpers, so it is never made.
     */
    private HandlePainter() {
    }

    /**
     * Fills a square centred on the point in the graphics' colour.
     */
    static void paintHandle(Graphics2D g, double x, double y) {
        // Shifting by half the side centres the square: a point at (10, 10) gets a square from 7
        // to 13.
        g.fill(new Rectangle2D.Double(x - SIZE / 2, y - SIZE / 2, SIZE, SIZE));
    }
}
