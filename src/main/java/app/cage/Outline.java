package app.cage;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;

import java.util.List;

/**
 * The outline of a node as a polygon.
 */
public interface Outline {

    /**
     * The polygon's corners, as PointD, in order around the node.
     */
    List outlinePoints(LayoutGraphModel layout, GraphNode node);
}
