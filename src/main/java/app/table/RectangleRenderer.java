package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints a rectangle of the graph, and says where the painting reaches.
 */
interface RectangleRenderer {

    void paintRectangle(Graphics2D g, Rectangle2D rectangle);

    /**
     * The area paintRectangle may touch, so it can be repainted.
     */
    Rectangle getRectangleBounds(Rectangle2D rectangle);
}
