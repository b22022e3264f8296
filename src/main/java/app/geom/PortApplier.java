package app.geom;

import app.layout.PortSpec;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Property;

/**
 * Takes port constraints from a drawing: each edge end gets the side of its node on which it
 * lies now, by its offset from the node's center measured against the node's size; an end at
 * the center may take any side.
 */
public class PortApplier {

    public void apply(LayoutGraphModel graph, EdgeIterator edges, Property sourceSides, boolean fixedSource,
            Property targetSides, boolean fixedTarget) {
        for (; edges.hasNode(); edges.advance()) {
            sourceSides.setObject(edges.getNode(), PortSpec.create(side(graph, edges.getNode().getStartNode(),
                    graph.getSourceOffset(edges.getNode())), fixedSource));
            targetSides.setObject(edges.getNode(), PortSpec.create(side(graph, edges.getNode().getEndNode(),
                    graph.getTargetOffset(edges.getNode())), fixedTarget));
        }
    }

    private static byte side(LayoutGraphModel graph, GraphNode node, PointD offset) {
        // An end exactly at the center lies on no side, so any side is allowed.
        if (offset.x == 0 && offset.y == 0) {
            return PortSpec.ANY;
        }
        // Compares the offset's slope with the node's shape by cross-multiplying, so no division
        // by zero can happen. For example, a 100 by 20 node with offset (30, 8) gives 600 > 800,
        // which is false, so the end goes south. Ties go north or south.
        if (Math.abs(offset.x) * graph.getHeight(node) > Math.abs(offset.y) * graph.getWidth(node)) {
            return offset.x > 0 ? PortSpec.EAST : PortSpec.WEST;
        }
        return offset.y > 0 ? PortSpec.SOUTH : PortSpec.NORTH;
    }
}
