package app.layout.router;

import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.geom.PointD;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

/**
 * Routes edges in horizontal and vertical segments, leaving the nodes where they are. An edge
 * whose nodes lie more above each other than beside each other leaves its source at the side that
 * faces the target, bottom or top, runs vertically to the height halfway between the two nodes,
 * horizontally to above or below the target, and vertically into the facing side of the target;
 * otherwise the same with left and right sides and x. Only the edges that the selection key's data
 * marks are routed; without a key, all edges.
 */
public class OrthogonalRouter implements Layouter {

    private Object selectionKey;

    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return true;
    }

    public void doLayout(LayoutGraphModel graph) {
        // Once a key is set but the graph has no data for it, no edge is routed.
        Handle selected = selectionKey == null ? null : graph.entryFor(selectionKey);
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            if (selected == null ? selectionKey == null : selected.getBool(edge)) {
                route(graph, edge);
            }
        }
    }

    private static void route(LayoutGraphModel graph, TreeEntry edge) {
        GraphNode source = edge.getStartNode();
        GraphNode target = edge.getEndNode();
        double dx = graph.getCenterX(target) - graph.getCenterX(source);
        double dy = graph.getCenterY(target) - graph.getCenterY(source);
        LinkedMap bends = new LinkedMap();
        // Ties, identical centres included, take the vertical branch.
        if (Math.abs(dy) >= Math.abs(dx)) {
            // With dy 0 here, dx is 0 as well, and the edge leaves at the bottom.
            double direction = dy < 0 ? -1 : 1;
            PointD start = new PointD(graph.getCenterX(source), graph.getCenterY(source) + direction * graph.getHeight(source) / 2);
            PointD end = new PointD(graph.getCenterX(target), graph.getCenterY(target) - direction * graph.getHeight(target) / 2);
            graph.setSourcePoint(edge, start);
            graph.setTargetPoint(edge, end);
            // Centres in line give a straight route with no bends.
            if (start.x != end.x) {
                // A source bottom at y 50 and a target top at y 150 put the horizontal run at y
                // 100.
                double middle = (start.y + end.y) / 2;
                bends.add(new PointD(start.x, middle));
                bends.add(new PointD(end.x, middle));
            }
        } else {
            double direction = dx < 0 ? -1 : 1;
            PointD start = new PointD(graph.getCenterX(source) + direction * graph.getWidth(source) / 2, graph.getCenterY(source));
            PointD end = new PointD(graph.getCenterX(target) - direction * graph.getWidth(target) / 2, graph.getCenterY(target));
            graph.setSourcePoint(edge, start);
            graph.setTargetPoint(edge, end);
            if (start.y != end.y) {
                double middle = (start.x + end.x) / 2;
                bends.add(new PointD(middle, start.y));
                bends.add(new PointD(middle, end.y));
            }
        }
        // The edge's earlier bends are replaced; a straight route gets an empty list.
        graph.setPoints(edge, bends);
    }
}
