package app.table;

import java.awt.Graphics2D;

/**
 * The part of a generic node realizer's configuration that paints the node's shape.
 */
public interface NodePainter {

    /**
     * Full painting, as opposed to the quick sketch.
     */
    void paint(ShapeNode node, Graphics2D g);

    /**
     * A quick sketch, for views zoomed far out.
     */
    void paintSketch(ShapeNode node, Graphics2D g);
}
