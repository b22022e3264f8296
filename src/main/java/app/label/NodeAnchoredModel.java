package app.label;

import app.geom.Transform;
import app.geom.YDimensionModel;
import app.table.Graph2;
import app.table.ShapeNode;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;

/**
 * Puts a node label outside the node, on the side that faces away from its edges, so that no edge
 * crosses it. The side is worked out anew for each placement; the model has no value of its own.
 */
public class NodeAnchoredModel implements LabelModel {

    private final Graph2 graph;

    private final GraphNode node;

    /**
     * Only its boundsFor is used, with one of the single bits that boundsFor below chooses as the
     * value.
     */
    private final CodedLabelModel sides = new CodedLabelModel(255, 4);

    /**
     * The graph and node are used while the realizer is not yet bound to a node.
     */
    public NodeAnchoredModel(Graph2 graph, GraphNode node) {
        this.graph = graph;
        this.node = node;
    }

    public Object defaultValue() {
        return null;
    }

    public Object valueFor(Transform box, ShapeNode realizer) {
        return null;
    }

    public Transform boundsFor(YDimensionModel size, ShapeNode realizer, Object value) {
        // A realizer that is not yet bound to a node falls back to the constructor's node and
        // graph. With neither, no edge counts and the label goes below.
        GraphNode n = realizer.getNode() != null ? realizer.getNode() : node;
        Graph2 g = n != null && n.getGraph() instanceof Graph2 ? (Graph2) n.getGraph() : graph;
        double dx = 0;
        double dy = 0;
        if (g != null && n != null) {
            for (EdgeIterator edges = n.edges(); edges.hasNode(); edges.advance()) {
                ShapeNode other = g.getNodeRealizer(edges.getNode().getOtherNode(n));
                double vx = other.getCenterX() - realizer.getCenterX();
                double vy = other.getCenterY() - realizer.getCenterY();
                double len = Math.sqrt(vx * vx + vy * vy);
                // A neighbour at the same center gives no direction and is skipped.
                if (len > 0) {
                    dx += vx / len;
                    dy += vy / len;
                }
            }
        }
        // away from the edges; a node without edges gets its label below
        double ax = -dx;
        double ay = -dy;
        // Edges that cancel out count as no edges, so the label goes south. Example: two edges,
        // one going straight up and one straight down.
        if (ax * ax + ay * ay < 1e-9) {
            ax = 0;
            ay = 1;
        }
        // the eight outside positions: north, north west, north east, east, west, south, south west, south east
        int[] bits = {1, 2, 4, 8, 16, 32, 64, 128};
        double[][] dirs = {{0, -1}, {-1, -1}, {1, -1}, {1, 0}, {-1, 0}, {0, 1}, {-1, 1}, {1, 1}};
        int best = 32;
        double bestScore = -Double.MAX_VALUE;
        for (int i = 0; i < bits.length; i++) {
            // This is the cosine between the side's direction and (ax, ay). Diagonals are divided
            // by sqrt 2 so they do not win by their length. Example: (0, 1) scores 1 for south and
            // 0.707 for south west and south east. Ties keep the earlier side.
            double score = (dirs[i][0] * ax + dirs[i][1] * ay) / Math.sqrt(dirs[i][0] * dirs[i][0] + dirs[i][1] * dirs[i][1]);
            if (score > bestScore) {
                bestScore = score;
                best = bits[i];
            }
        }
        return sides.boundsFor(size, realizer, Integer.valueOf(best));
    }
}
