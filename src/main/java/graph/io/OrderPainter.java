package graph.io;

import graph.table.EdgeView;
import graph.table.NodeView;
import graph.table.ShapePainter;
import app.treemap.LinkedMap;

import java.awt.Graphics2D;

/**
 * A <code>ShapePainter</code> that paints nothing but adds the painted nodes
 * and edges to the given order.
 */
class OrderPainter extends ShapePainter {
    private final LinkedMap val$order;
    private final Checksum this$0;

    OrderPainter(Checksum owner, LinkedMap order) {
        this.this$0 = owner;
        this.val$order = order;
    }

    protected void paintNode(Graphics2D g, NodeView node) {
        this.val$order.addNode(node);
    }

    protected void paintEdge(Graphics2D g, EdgeView edge) {
        this.val$order.addEdge(edge);
    }
}
