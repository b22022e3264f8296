package graph.io;

import app.table.Label2;
import app.table.OverlayRenderer;
import app.table.ShapeNode;
import app.treemap.LinkedMap;

import java.awt.Graphics2D;

/**
 * A <code>OverlayRenderer</code> that paints nothing but adds the painted nodes
 * and edges to the given order.
 */
class OrderPainter extends OverlayRenderer {
    private final LinkedMap val$order;
    private final YgfFormat this$0;

    /**
     * Paints nothing: both callbacks only append their argument, so the order holds items in the
     * sequence the renderer visits them.
     */
    OrderPainter(YgfFormat owner, LinkedMap order) {
        this.this$0 = owner;
        this.val$order = order;
    }

    protected void drawElement(Graphics2D g, ShapeNode node) {
        this.val$order.add(node);
    }

    protected void drawNode(Graphics2D g, Label2 edge) {
        this.val$order.add(edge);
    }
}
