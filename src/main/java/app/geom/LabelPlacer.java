package app.geom;

import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import layout.orthogonal.cluster.NodeSplitter;

import java.util.HashMap;
import java.util.Map;

/**
 * Places labels that sit beside ports so that they lie on no node: a label is moved off every node
 * its box overlaps, away from its port's node side where prepare noted the side, else the shortest
 * way. The nodes that NodeSplitter made for labels (see NodeSplitter.EDGE_LABEL_REF_KEY) do not
 * count.
 */
public class LabelPlacer {

    /**
     * Keyed by bend; a bend that was never prepared gets null and is moved the shortest way.
     */
    private final Map sides = new HashMap();

    /**
     * Notes the side of its port's node that the label sits beside.
     */
    public void prepare(LayoutGraphModel graph, Bend bend, PortSide side) {
        sides.put(bend, side);
    }

    public void place(LayoutGraphModel graph, Bend bend) {
        PortSide side = (PortSide) sides.get(bend);
        LabelFrame box = bend.getShape();
        Handle labelNodes = graph.entryFor(NodeSplitter.EDGE_LABEL_REF_KEY);
        // At most node count + 1 moves, so a label pushed from node to node still stops; the last
        // move may leave an overlap.
        for (int round = 0; round <= graph.nodeCount(); round++) {
            GraphNode hit = null;
            for (Cursor2 nodes = graph.nodes(); nodes.hasNode() && hit == null; nodes.advance()) {
                Rect node = new Rect(graph.getX(nodes.getOwner()), graph.getY(nodes.getOwner()),
                    graph.getWidth(nodes.getOwner()), graph.getHeight(nodes.getOwner()));
                // Nodes of no width or height, and nodes made for labels, are skipped.
                if ((labelNodes == null || labelNodes.get(nodes.getOwner()) == null)
                    && node.getWidth() > 0 && node.getHeight() > 0 && node.intersects(box.getBounds())) {
                    hit = nodes.getOwner();
                }
            }
            if (hit == null) {
                return;
            }
            Rect b = box.getBounds();
            // These are signed shifts that put the box just off each side of the node. For
            // example, a node at x 0 of width 10 and a box at x 8 of width 4 give left = -12 and
            // right = 2.
            double left = graph.getX(hit) - (b.getX() + b.getWidth());
            double right = graph.getX(hit) + graph.getWidth(hit) - b.getX();
            double up = graph.getY(hit) - (b.getY() + b.getHeight());
            double down = graph.getY(hit) + graph.getHeight(hit) - b.getY();
            double dx = 0;
            double dy = 0;
            if (side == PortSide.EAST) {
                dx = right;
            } else if (side == PortSide.WEST) {
                dx = left;
            } else if (side == PortSide.NORTH) {
                dy = up;
            } else if (side == PortSide.SOUTH) {
                dy = down;
            } else {
                // Distances are compared, so left and up are negated. On ties the order is left,
                // right, up, down.
                double least = Math.min(Math.min(-left, right), Math.min(-up, down));
                if (least == -left) {
                    dx = left;
                } else if (least == right) {
                    dx = right;
                } else if (least == -up) {
                    dy = up;
                } else {
                    dy = down;
                }
            }
            PointD c = box.getCenter();
            // After the shift the box touches the chosen side of the node.
            box.setCenter(new PointD(c.x + dx, c.y + dy));
        }
    }
}
