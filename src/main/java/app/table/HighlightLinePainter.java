package app.table;

import app.geom.PointD;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Paints a horizontal guide line through the anchor point of a
 * <code>PathController</code>, spanning up to the current mouse coordinates.
 */
class HighlightLinePainter implements Paintable {
    private final PathController controller;
    private final PointD newMouseCoordinates;

    /**
     * Creates a new <code>HighlightLinePainter</code> with the controller
     * and current mouse coordinates as input.
     */
    HighlightLinePainter(PathController controller, PointD newMouseCoordinates) {
        this.controller = controller;
        this.newMouseCoordinates = newMouseCoordinates;
    }

    /**
     * Paints the guide line, extended on both sides, and marks the anchor point.
     */
    public void paint(Graphics2D gfx) {
        double leftBound = Math.min(controller.getAnchorPoint().x, newMouseCoordinates.x);

        double rightBound = Math.max(controller.getAnchorPoint().x, newMouseCoordinates.x);

        // The line reaches 60 units past both the anchor and the mouse x.
        double padding = 60.0d;

        //horizontal line through the anchor point
        gfx.draw(new Line2D.Double(leftBound - padding, controller.getAnchorPoint().y, rightBound + padding, controller.getAnchorPoint().y));
        //mark the anchor point
    	HandlePainter.paintHandle(gfx, controller.getAnchorPoint().x, controller.getAnchorPoint().y);
    }

    public Rectangle getBounds() {
        //covers the guide line and the marker at the anchor point
        double leftBound = Math.min(controller.getAnchorPoint().x, newMouseCoordinates.x);
        double rightBound = Math.max(controller.getAnchorPoint().x, newMouseCoordinates.x);

        // This must match the padding in paint(), or the returned area misses the ends of the
        // line.
        double padding = 60.0d;

        // Example: bounds 100..200 give x 30 and width 230. The rectangle starts 10 before the
        // line and ends at its right end, 260. The height spans 20 above and below the anchor y.
        double x = leftBound - padding - 10.0d;
        double y = controller.getAnchorPoint().y - 20.0d;
        double width = rightBound - leftBound + 130.0d;
        double height = 40.0d;

        // The casts truncate toward zero, so fractional coordinates lose their fraction.
        return new Rectangle((int) x, (int) y, (int) width, (int) height);
    }
}
