/*
 * Wraps one rectangle as a Paintable, delegating painting and bounds to its owning
 * RectangleRenderer, which decides how the rectangle is drawn and how much screen area it covers.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectangleLayer implements Paintable {

    RectangleLayer(RectangleRenderer renderer, Rectangle2D rectangle)
    {
        owner = renderer;
        rect = rectangle;
    }

    public void paint(Graphics2D g)
    {
        owner.paintRectangle(g, rect);
    }

    public Rectangle getBounds()
    {
        return owner.getRectangleBounds(rect);
    }

    private final Rectangle2D rect;
    private final RectangleRenderer owner;
}
