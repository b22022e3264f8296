package app.geom.bounds;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

import java.awt.geom.Rectangle2D;

/**
 * Gives the box that a layouter takes for a node.
 */
public interface BoundsFunction {

    /**
     * The node's box in the layout graph; nodes, when given, are the nodes that the caller is
     * placing together.
     */
    Rectangle2D boundsOf(LayoutGraphModel graph, GraphNode node, KeyMap nodes);
}
