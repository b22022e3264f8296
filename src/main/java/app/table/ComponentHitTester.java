package app.table;

import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Where the Swing component shown in a node lies: the node's box in graph coordinates, and for a
 * graph point the point in one of the components under the shown root.
 */
final class ComponentHitTester {

    private final ShapeNode shape;

    private final JComponent root;

    ComponentHitTester(ShapeNode shape, JComponent root) {
        this.shape = shape;
        this.root = root;
    }

    void fillBounds(Rectangle2D.Double rect) {
        rect.setFrame(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
    }

    /**
     * Puts the graph point, in the coordinates of the component, into the point, and tells whether
     * it lies on the component.
     */
    boolean locate(JComponent component, double x, double y, Point point) {
        // The graph point is made relative to the node's corner, which stands for root's origin,
        // and then converted into the component. The int cast truncates toward zero, so 10.7
        // becomes 10 and -0.5 becomes 0.
        point.setLocation(SwingUtilities.convertPoint(root, (int) (x - shape.getX()), (int) (y - shape.getY()), component));
        return component.contains(point);
    }
}
