package app.geom.cage.constraint;

import app.geom.PointD;
import app.treemap.GraphNode;

/**
 * The node centers of a layout that is running.
 */
public interface LayoutContext {

    PointD getCenter(GraphNode node);

    /**
     * Takes a center, as getCenter gives it; the node's box moves with it.
     */
    void setCenter(GraphNode node, PointD center);
}
