package app.table;

import java.awt.geom.Point2D;

/**
 * The part of a generic node realizer's configuration that finds where a line from inside the
 * node to outside crosses its border.
 */
public interface NodeBorderRealizer {

    /**
     * The crossing point is written into the result, which the caller supplies.
     */
    boolean findIntersection(ShapeNode node, double insideX, double insideY, double outsideX, double outsideY, Point2D result);
}
