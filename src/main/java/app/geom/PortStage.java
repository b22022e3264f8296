package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

/**
 * Puts the end points of the edges on the borders of their nodes after the core: an end point
 * inside its node moves, towards the next point of the edge's route, to where the route leaves
 * the node's box.
 */
public class PortStage extends LayoutStageBase {

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        doLayoutCore(graph);
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            LinkedMap route = graph.getRoute(edge);
            int last = route.size() - 1;
            // The route must hold at least two points, its own end points included, or get(1)
            // fails.
            graph.setSourcePoint(edge, clip(graph, edge.getStartNode(), (PointD) route.get(0), (PointD) route.get(1)));
            graph.setTargetPoint(edge, clip(graph, edge.getEndNode(), (PointD) route.get(last), (PointD) route.get(last - 1)));
        }
    }

    /**
     * Where the line from p, a point inside the node, towards q leaves the node's box; p itself
     * when p is not inside or q lies within the box.
     */
    private static PointD clip(LayoutGraphModel graph, GraphNode node, PointD p, PointD q) {
        double x = graph.getX(node), y = graph.getY(node);
        double maxX = x + graph.getWidth(node), maxY = y + graph.getHeight(node);
        // The bounds are strict: a point on the border counts as outside and is kept.
        if (p.x <= x || p.x >= maxX || p.y <= y || p.y >= maxY) {
            return p;
        }
        double dx = q.x - p.x, dy = q.y - p.y;
        // t is the fraction of the way from p to q at which the line first meets a side of the
        // box. It stays infinite only when p equals q, and then p is kept.
        double t = Double.POSITIVE_INFINITY;
        if (dx != 0) {
            t = ((dx > 0 ? maxX : x) - p.x) / dx;
        }
        if (dy != 0) {
            t = Math.min(t, ((dy > 0 ? maxY : y) - p.y) / dy);
        }
        // With t > 1, q lies inside the box, so there is nothing to cut. For example, for a box
        // spanning 0 to 10, p (5, 5) and q (20, 5) give t = 5 / 15 = 1/3, which yields (10, 5).
        return t > 1 ? p : new PointD(p.x + t * dx, p.y + t * dy);
    }
}
