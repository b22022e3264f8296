package app.table;

import java.awt.geom.Rectangle2D;

/**
 * The part of a generic node realizer's configuration that adds the area the node paints on to a
 * rectangle; one of negative width counts as empty.
 */
public interface NodeFillRealizer {

    /**
     * Grows the rectangle in place. A rectangle of negative width starts out as an empty union.
     */
    void calcUnionRect(ShapeNode node, Rectangle2D rect);
}
