package app.table;

import java.awt.geom.Rectangle2D;

/**
 * The bounds part that a port configuration gets when it names none: the node's box.
 */
final class DefaultImplementation implements NodeFillRealizer {

    public void calcUnionRect(ShapeNode node, Rectangle2D rect) {
        // A negative width marks an empty rectangle. Calling add on it would also take in its old
        // origin.
        if (rect.getWidth() < 0) {
            rect.setFrame(node.getFrame());
        } else {
            rect.add(node.getFrame());
        }
    }
}
