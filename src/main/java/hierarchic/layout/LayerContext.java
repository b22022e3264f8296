package hierarchic.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import layout.hierarchic.sequencing.LayerConstraintProvider;
import layout.hierarchic.sequencing.Layers;
import layout.hierarchic.sequencing.RowItem;
import layout.hierarchic.sequencing.SpacingProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the nodes of a layered layout's work graph, whose ports are set. Each layer gets its own
 * band of y, the nodes of a layer aligned in it as the alignment says (0 top, 0.5 centre, 1
 * bottom). Within a layer the nodes keep their order and spacing, and lie as near as they can to
 * where their edges to the layer above (then below) would run straight: nodes that would come too
 * close are joined into blocks ({@link LayerAverager}) that lie where their nodes want them on
 * average.
 */
public class LayerContext {

    /**
     * The number of down-then-up sweeps; each costs two passes over the layers.
     */
    private static final int ROUNDS = 4;

    final LayoutGraphModel graph;

    /**
     * Per node, where its block would start if the node alone decided.
     */
    final double[] ranks;

    private final double[] wanted;

    public LayerContext(LayoutGraphModel graph) {
        this.graph = graph;
        // Indexed by node.index(), so indices must stay below the node count at construction.
        ranks = new double[graph.nodeCount()];
        wanted = new double[graph.nodeCount()];
    }

    public void place(Layers layers, LayerConstraintProvider lcp, SpacingProvider spacing, double nodeDistance, double edgeDistance, double layerDistance, double alignment) {
        double top = 0;
        for (int i = 0; i < layers.size(); i++) {
            Object[] nodes = layers.get(i).getNodeList().toArray();
            double height = 0;
            for (int j = 0; j < nodes.length; j++) {
                height = Math.max(height, graph.getHeight((GraphNode) nodes[j]));
            }
            double x = 0;
            for (int j = 0; j < nodes.length; j++) {
                GraphNode node = (GraphNode) nodes[j];
                if (j > 0) {
                    x += gap(layers.get(i), lcp, spacing, (GraphNode) nodes[j - 1], node, nodeDistance, edgeDistance);
                }
                // With band height 40, node height 20 and alignment 0.5, the node sits 10 below
                // the band top.
                graph.setLocation(node, x, top + alignment * (height - graph.getHeight(node)));
                x += graph.getWidth(node);
            }
            // Bands of height 40 and 30 with layer distance 20 start at 0 and 60, and the next at
            // 110.
            top += height + layerDistance;
        }
        for (int round = 0; round < ROUNDS; round++) {
            // Layer 0 is never moved in the downward sweep and the last layer never in the upward
            // one; neither has a layer beyond it to follow.
            for (int i = 1; i < layers.size(); i++) {
                placeLayer(layers.get(i), lcp, spacing, true, nodeDistance, edgeDistance);
            }
            for (int i = layers.size() - 2; i >= 0; i--) {
                placeLayer(layers.get(i), lcp, spacing, false, nodeDistance, edgeDistance);
            }
        }
    }

    /**
     * The free space between the right border of left and the left border of right: the edge
     * distance between two bends, the node distance else, or less where the spacing asks for it.
     */
    private double gap(RowItem row, LayerConstraintProvider lcp, SpacingProvider spacing, GraphNode left, GraphNode right, double nodeDistance, double edgeDistance) {
        boolean bends = lcp.getLayerItem(left).getSide() != 0 && lcp.getLayerItem(right).getSide() != 0;
        double distance = bends ? edgeDistance : nodeDistance;
        double slack = spacing.getSlack(graph, row, lcp, left, right);
        // Negative slack means none: slack 5 with distance 10 gives 5, and slack -1 gives 10.
        return slack >= 0 ? Math.min(slack, distance) : distance;
    }

    private void placeLayer(RowItem row, LayerConstraintProvider lcp, SpacingProvider spacing, boolean down, double nodeDistance, double edgeDistance) {
        Object[] nodes = row.getNodeList().toArray();
        for (int j = 0; j < nodes.length; j++) {
            GraphNode node = (GraphNode) nodes[j];
            double sum = 0;
            int count = 0;
            for (TreeEntry edge = down ? node.firstInEdge() : node.firstOutEdge(); edge != null; edge = down ? edge.nextInEdge() : edge.nextOutEdge()) {
                // The centre x at which this edge would run vertical, given its port offset.
                sum += down ? graph.getSourcePoint(edge).x - graph.getTargetOffset(edge).x : graph.getTargetPoint(edge).x - graph.getSourceOffset(edge).x;
                count++;
            }
            // A node without edges on that side wants to stay where it is.
            double center = count == 0 ? graph.getCenterX(node) : sum / count;
            // A centre of 120 and a width of 40 give a wanted left x of 100.
            wanted[node.index()] = center - graph.getWidth(node) / 2;
        }
        List blocks = new ArrayList();
        for (int j = 0; j < nodes.length; j++) {
            GraphNode node = (GraphNode) nodes[j];
            graph.setLocation(node, wanted[node.index()], graph.getY(node));
            ranks[node.index()] = wanted[node.index()];
            LayerAverager block = new LayerAverager(this, node);
            // The joined block may now overlap the block before it, so the check repeats; the
            // blocks stay left to right, each at least the gap clear of the next.
            while (!blocks.isEmpty()) {
                LayerAverager last = (LayerAverager) blocks.get(blocks.size() - 1);
                GraphNode left = (GraphNode) last.nodes.lastLink().getValue();
                GraphNode first = (GraphNode) block.nodes.first();
                double min = graph.getX(left) + graph.getWidth(left) + gap(row, lcp, spacing, left, first, nodeDistance, edgeDistance);
                if (graph.getX(first) >= min) {
                    break;
                }
                // pack the block against the last one and let the joined block lie at the mean of
                // what its nodes want
                block.shiftCoordinates(min - graph.getX(first));
                double start = graph.getX((GraphNode) last.nodes.first());
                for (java.util.Iterator it = block.nodes.iterator(); it.hasNext(); ) {
                    GraphNode member = (GraphNode) it.next();
                    // A member that wants 100 and sits 50 right of the block start gets rank 50.
                    ranks[member.index()] = wanted[member.index()] - (graph.getX(member) - start);
                }
                last.nodes.addAll(block.nodes);
                last.shiftCoordinates(last.averageRank() - start);
                blocks.remove(blocks.size() - 1);
                block = last;
            }
            blocks.add(block);
        }
    }
}
