package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The preview of a node dragged over a view: a graph of its own that holds a copy of the node,
 * painted over the view's graph.
 */
class DragMonitor implements Paintable {

    final Graph2 graph = new Graph2();

    DragMonitor(DragHandler handler) {
    }

    public void paint(Graphics2D g) {
        GraphView.paintGraph(g, graph);
    }

    public Rectangle getBounds() {
        Rectangle box = graph.computeBounds();
        // A negative width is turned into an empty rectangle at the origin rather than passed on.
        return box.width < 0 ? new Rectangle() : box;
    }
}
