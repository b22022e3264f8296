package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.geom.PointD;
import app.treemap.TreeEntry;

/**
 * The feedback of an edge reconnector while a node is dragged over a view: the edge that the node
 * would split, drawn highlighted, or nothing where no edge lies under the pointer.
 */
class ReconnectHandler implements Paintable {

    private final EdgeReconnector reconnector;

    private Graph2 graph;

    private TreeEntry edge;

    private PointD point;

    ReconnectHandler(EdgeReconnector reconnector) {
        this.reconnector = reconnector;
    }

    /**
     * Takes the edge under the point, or null.
     */
    void acceptDrop(Graph2 graph, TreeEntry edge, PointD point) {
        this.graph = graph;
        this.edge = edge;
        this.point = point;
    }

    public void paint(Graphics2D g) {
        // An edge that no longer belongs to the dropped-on graph gets no preview.
        if (edge != null && edge.getOwner() == graph) {
            reconnector.drawPreview(g, graph.getEdgeRealizer(edge), point);
        }
    }

    public Rectangle getBounds() {
        if (edge != null && edge.getOwner() == graph) {
            return reconnector.computeBounds(graph.getEdgeRealizer(edge), point);
        }
        // An empty rectangle when nothing is shown, so no area needs repainting.
        return new Rectangle();
    }
}
