package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The part of a custom edge configuration that lays out the edge's path through its bends, clipped
 * at the end nodes, putting the border points into the two points; it returns 0 when no path is
 * left.
 */
public interface PathCalculator {

    /**
     * Fills the path and both points in place; a return of 0 means no path is left.
     */
    byte calculate(Label2 realizer, NodeList2 bends, GeneralPath path, Point2D sourceOut, Point2D targetOut);
}
