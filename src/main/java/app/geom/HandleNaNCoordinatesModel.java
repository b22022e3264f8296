package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;

/**
 * Lets its core lay out a graph whose nodes or bends have coordinates that are not numbers: such a
 * node is put at the origin and such a bend dropped before the core runs.
 */
public class HandleNaNCoordinatesModel extends LayoutStageBase {

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        GraphNode[] nodes = graph.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            double x = graph.getX(nodes[i]);
            double y = graph.getY(nodes[i]);
            if (Double.isNaN(x) || Double.isNaN(y)) {
                // Only the coordinate that is not a number becomes 0; the other one is kept.
                graph.setLocation(nodes[i], Double.isNaN(x) ? 0 : x, Double.isNaN(y) ? 0 : y);
            }
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            Path path = graph.edgeRealizerOf(edges.getNode());
            // The points are copied out first because the path is cleared before they are added
            // back.
            PointD[] points = new PointD[path.pointCount()];
            boolean any = false;
            for (int i = 0; i < points.length; i++) {
                points[i] = path.getPoint(i);
                any |= Double.isNaN(points[i].x) || Double.isNaN(points[i].y);
            }
            // Paths made only of numbers are left alone; the others keep their good bends in their
            // order.
            if (any) {
                path.clearPoints();
                for (int i = 0; i < points.length; i++) {
                    if (!Double.isNaN(points[i].x) && !Double.isNaN(points[i].y)) {
                        path.addPoint(points[i].x, points[i].y);
                    }
                }
            }
        }
        // Runs last, so the core never sees a coordinate that is not a number.
        doLayoutCore(graph);
    }
}
