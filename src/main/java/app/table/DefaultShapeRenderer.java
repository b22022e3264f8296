package app.table;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import app.geom.Transform;

/**
 * Paints, measures and hit-tests a label as the label and its configuration do; while not
 * enabled it paints nothing. Angles are in radians.
 */
class DefaultShapeRenderer implements ShapeRendering, ShapeBounds, ShapeHitting {

    private boolean enabled = true;

    /**
     * Adds the label's bounds to the rectangle.
     */
    public void paintBounds(ElementModel shape, Rectangle2D rect) {
        shape.calcUnionRect(rect);
    }

    public void paint(ElementModel shape, Graphics2D g) {
        // A disabled renderer paints nothing, but bounds, boxes and hit tests still answer as
        // usual.
        if (enabled) {
            shape.paint(g);
        }
    }

    /**
     * Paints the label moved by (dx, dy), then scaled and turned about that point.
     */
    public void paintTransformed(ElementModel shape, Graphics2D g, double dx, double dy, double scale, double rotation) {
        if (enabled) {
            // The transforms are applied to a copy, so the caller's graphics keeps its state; the
            // copy is disposed afterwards.
            Graphics2D copy = (Graphics2D) g.create();
            copy.translate(dx, dy);
            copy.scale(scale, scale);
            // Translate, scale and rotate apply in that order, so scaling and turning both happen
            // about (dx, dy).
            copy.rotate(rotation);
            shape.paint(copy);
            copy.dispose();
        }
    }

    /**
     * Draws the frame of the label's box, scaled, turned and sheared by the skew angle.
     */
    public void paintOutline(ElementModel shape, Graphics2D g, double scalex, double scaley, double rotation, double skewangle) {
        if (enabled) {
            // The corners come as x, y pairs; the frame runs through them in order and closes back
            // to the first corner.
            double[] c = getOutline(shape).corners();
            GeneralPath frame = new GeneralPath();
            frame.moveTo(c[0], c[1]);
            for (int i = 2; i < c.length; i += 2) {
                frame.lineTo(c[i], c[i + 1]);
            }
            frame.closePath();
            Graphics2D copy = (Graphics2D) g.create();
            copy.scale(scalex, scaley);
            copy.rotate(rotation);
            // Each x moves by y times tan(skewangle); for example, at 45 degrees a point at y = 10
            // shifts 10 along x.
            copy.shear(Math.tan(skewangle), 0);
            copy.draw(frame);
            copy.dispose();
        }
    }

    /**
     * The label's box in graph coordinates.
     */
    public Transform getOutline(ElementModel shape) {
        shape.getBox();
        return shape.getAbsoluteBox();
    }

    /**
     * The label's box relative to its owner.
     */
    public Transform getShape(ElementModel shape) {
        return shape.getBox();
    }

    /**
     * Measures the label's text anew for the render context, through its configuration.
     */
    public void updateContext(ElementModel shape, FontRenderContext frc) {
        ((LabelType) shape.lookup(LabelType.class)).layoutText(shape, frc);
    }

    public boolean contains(ElementModel shape, double dx, double dy) {
        return shape.contains(dx, dy);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }
}
