package app.geom;

import app.treemap.GraphNode;
import app.treemap.LinkedMap;

import java.awt.geom.Rectangle2D;

/**
 * Sweep event of StripLayout at the left (start) or right border of a node.
 */
class Endpoint extends Boundary {

    private final GraphNode node;

    /**
     * true marks the left border of the node, false the right border.
     */
    final boolean start;

    Endpoint(GraphNode node, double position, boolean start) {
        super(position);
        this.node = node;
        this.start = start;
    }

    /**
     * The right border of the node.
     */
    double getEnd() {
        // Read from the node's current box, not from position.
        Bounds b = ((LayoutGraphModel) node.getGraph()).nodeRealizerOf(node);
        return b.getMinX() + b.getWidth();
    }

    /**
     * The start event puts the node into the strip: into its node list and bounds, and into
     * strips at the node's index.
     */
    void handle(LinkedMap edgesIn, LinkedMap edgesOut, ViewTransform strip, EdgeEvent[][] edgeEvents, ViewTransform[] strips) {
        // Both start and end events record the strip they were handled in.
        this.strip = strip;
        if (start) {
            Bounds b = ((LayoutGraphModel) node.getGraph()).nodeRealizerOf(node);
            // The strip's bounds grow to hold the node's whole box.
            Geometry.union(strip.bounds, new Rectangle2D.Double(b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight()), strip.bounds);
            strip.nodes.add(node);
            // strips is indexed by node index, so it must hold an entry for every node of the
            // graph.
            strips[node.index()] = strip;
        }
    }
}
