package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;

import java.util.Iterator;

/**
 * Puts a node label beside its node, on the side that faces away from the node's edges, so that
 * no edge crosses it: of the eight places around the node, the one candidate is the place that
 * lies furthest in the direction away from the edges' other ends; a node without edges gets its
 * label below.
 */
public class EdgeOppositeNodeLabelModelModel extends DiscreteNodeLabelModelModel {

    private final LayoutGraphModel graph;

    /**
     * The graph whose node labels the model places.
     */
    public EdgeOppositeNodeLabelModelModel(LayoutGraphModel graph) {
        // 511 is the nine place bits, so the mask is 510: the eight outer places without CENTER.
        super(~CENTER & 511);
        this.graph = graph;
    }

    public Object getDefaultParameter() {
        // SOUTH matches the downward fallback for a node without edges.
        return Integer.valueOf(SOUTH);
    }

    public LinkedMap getLabelCandidates(NodeLabelLayoutModel label, Bounds node) {
        GraphNode owner = graph.nodeOf(label);
        double ax = 0;
        double ay = 0;
        // Unit vectors count each neighbour equally, whatever the edge length. A self loop gives
        // length 0 and is skipped.
        for (EdgeIterator edges = owner.edges(); edges.hasNode(); edges.advance()) {
            GraphNode other = edges.getNode().getOtherNode(owner);
            double vx = graph.getCenterX(other) - graph.getCenterX(owner);
            double vy = graph.getCenterY(other) - graph.getCenterY(owner);
            double len = Math.hypot(vx, vy);
            if (len > 0) {
                ax -= vx / len;
                ay -= vy / len;
            }
        }
        // Covers no edges and neighbours that cancel out, such as two straight opposite each
        // other. (0, 1) points down, toward SOUTH.
        if (ax * ax + ay * ay < 1e-9) {
            ax = 0;
            ay = 1;
        }
        double cx = node.getMinX() + node.getWidth() / 2;
        double cy = node.getMinY() + node.getHeight() / 2;
        Object best = null;
        double furthest = -Double.MAX_VALUE;
        for (Iterator it = super.getLabelCandidates(label, node).iterator(); it.hasNext();) {
            LabelCandidateModel candidate = (LabelCandidateModel) it.next();
            Rect r = candidate.getBoundingBox();
            double dx = r.getX() + r.getWidth() / 2 - cx;
            double dy = r.getY() + r.getHeight() / 2 - cy;
            // The cosine between the candidate's offset from the node centre and the away
            // direction. The offset is never zero for the outer places while the distance is
            // positive.
            double along = (dx * ax + dy * ay) / Math.hypot(dx, dy);
            // The strict test keeps the earliest place in bit order on a tie.
            if (along > furthest) {
                furthest = along;
                best = candidate;
            }
        }
        LinkedMap candidates = new LinkedMap();
        candidates.add(best);
        return candidates;
    }
}
