package app.table;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeSupport;

import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;

/**
 * Keeps the nodes of a view graph on a grid of the given spacing: a node created in the graph gets
 * its center moved onto the nearest grid point, and a moved point snaps onto the grid through the
 * rule of {@link #createConstraint}. Given another graph, the controller leaves the old one
 * (ChangeRefreshListener) and joins the new one (update).
 */
public class ElementController {

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private final Nudger nudger;

    private Graph2 graph;

    private GraphListener graphListener;

    public ElementController(Graph2 graph, double spacing) {
        nudger = new Nudger(spacing);
        changes.addPropertyChangeListener(new ChangeRefreshListener(this));
        // The refresh listener is added first, so this first setGraph already reaches it.
        setGraph(graph);
    }

    public Graph2 getGraph() {
        return graph;
    }

    public void setGraph(Graph2 graph) {
        Graph2 old = this.graph;
        this.graph = graph;
        changes.firePropertyChange("graph", old, graph);
    }

    /**
     * Joins the graph, unless the controller listens to it already.
     */
    public void update() {
        // The guard gives a graph one listener; graphListener must be cleared before a new graph
        // can be joined.
        if (graphListener == null && graph != null) {
            graphListener = new GraphListener() {
                public void onGraphEvent(GraphEvent e) {
                    // Only events of type 0 move a node. The center is copied, rounded onto the
                    // grid and written back.
                    if (e.getType() == 0) {
                        GraphNode node = (GraphNode) e.getValue();
                        Point2D.Double center = new Point2D.Double(graph.getNodeCenterX(node), graph.getNodeCenterY(node));
                        nudger.nudge(center);
                        graph.setNodeCenter(node, center.x, center.y);
                    }
                }
            };
            graph.addGraphListener(graphListener);
        }
    }

    /**
     * A snap rule that moves a point onto the grid, within the tolerance.
     */
    public SnapConstraint createConstraint(double tolerance) {
        return new PointAdjuster(this, tolerance);
    }

    static GraphListener getGraphListener(ElementController controller) {
        return controller.graphListener;
    }

    static void setGraphListener(ElementController controller, GraphListener listener) {
        controller.graphListener = listener;
    }

    static Nudger getNudger(ElementController controller) {
        return controller.nudger;
    }

    /**
     * Moves a point onto the nearest point of the grid.
     */
    static final class Nudger {

        private final double spacing;

        Nudger(double spacing) {
            this.spacing = spacing;
        }

        void nudge(Point2D.Double point) {
            // Each axis goes to the nearest multiple of the spacing, halves upward. With spacing
            // 10, 14.9 becomes 10, 15 becomes 20 and -15 becomes -10.
            point.x = Math.round(point.x / spacing) * spacing;
            point.y = Math.round(point.y / spacing) * spacing;
        }
    }
}
