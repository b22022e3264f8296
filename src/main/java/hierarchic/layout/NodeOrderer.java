package hierarchic.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;
import layout.hierarchic.sequencing.Layers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the nodes of each layer of a layered layout's work graph, whose edges each run from one
 * layer to the next, so that few edges cross: it sweeps down and up the layers, moving each node to
 * the median position of its neighbours in the layer just passed, and keeps the order with the
 * fewest crossings.
 */
public class NodeOrderer {

    /**
     * One sweep is a pass down plus a pass up; at most four are tried.
     */
    private static final int SWEEPS = 4;

    private int[] positions;

    /**
     * Long.MAX_VALUE means there is no time limit until setDeadline is called.
     */
    private long deadline = Long.MAX_VALUE;

    /**
     * The time (as System.currentTimeMillis) after which no further sweep starts.
     */
    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void sequence(LayoutGraphModel graph, Layers layers) {
        // Indexed by node index over the whole graph, so it covers the nodes of every layer.
        positions = new int[graph.nodeCount()];
        GraphNode[][] rows = new GraphNode[layers.size()][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (GraphNode[]) layers.get(i).getNodeList().toArray(new GraphNode[0]);
            // Each row is numbered before the first count, since crossings and medians read
            // positions.
            number(rows[i]);
        }
        // Starts as the given order, so if no sweep does better the layers are written back
        // unchanged.
        GraphNode[][] best = copy(rows);
        int fewest = crossings(graph, rows);
        // The deadline is checked only before a sweep starts, so a sweep already begun always
        // finishes; zero crossings also ends the loop.
        for (int sweep = 0; sweep < SWEEPS && fewest > 0 && System.currentTimeMillis() < deadline; sweep++) {
            // The down pass starts at row 1 because row 0 has no layer above it; the up pass
            // starts one above the bottom row for the same reason.
            for (int i = 1; i < rows.length; i++) {
                reorder(rows[i], true);
            }
            for (int i = rows.length - 2; i >= 0; i--) {
                reorder(rows[i], false);
            }
            int count = crossings(graph, rows);
            // Strictly fewer, so among equal counts the earliest order is kept.
            if (count < fewest) {
                fewest = count;
                best = copy(rows);
            }
        }
        for (int i = 0; i < rows.length; i++) {
            KeyMap nodes = layers.get(i).getNodeList();
            // The layer's own list is cleared and refilled with the best order found.
            nodes.clear();
            nodes.addAll(Arrays.asList(best[i]));
        }
    }

    private void number(GraphNode[] row) {
        for (int i = 0; i < row.length; i++) {
            positions[row[i].index()] = i;
        }
    }

    private static GraphNode[][] copy(GraphNode[][] rows) {
        GraphNode[][] result = new GraphNode[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            result[i] = (GraphNode[]) rows[i].clone();
        }
        return result;
    }

    /**
     * Sorts the row by the median positions of the nodes' neighbours above (down) or below; a node
     * without such neighbours keeps its own position as its key.
     */
    private void reorder(GraphNode[] row, boolean down) {
        // Indexed by node index, as the comparator looks keys up that way.
        final double[] keys = new double[positions.length];
        for (int i = 0; i < row.length; i++) {
            double median = down ? medianAbove(row[i]) : medianBelow(row[i]);
            // A negative median marks a node without neighbours there; real positions are never
            // negative.
            keys[row[i].index()] = median < 0 ? positions[row[i].index()] : median;
        }
        // Arrays.sort on objects is stable, so nodes with equal keys keep their current relative
        // order.
        Arrays.sort(row, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(keys[((GraphNode) a).index()], keys[((GraphNode) b).index()]);
            }
        });
        // Renumbered at once so that the next row's medians see this row's new order.
        number(row);
    }

    private double medianAbove(GraphNode node) {
        TreeEntry[] edges = new TreeEntry[node.inDegree()];
        int i = 0;
        for (TreeEntry edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
            edges[i++] = edge;
        }
        if (i == 0) {
            return -1;
        }
        Arrays.sort(edges, new NodePositionComparator(this, positions));
        // For 4 edges the middle indexes are 1 and 2; for 3 edges both are 1.
        int low = positions[edges[(i - 1) / 2].getStartNode().index()];
        int high = positions[edges[i / 2].getStartNode().index()];
        return (low + high) / 2.0;
    }

    private double medianBelow(GraphNode node) {
        int[] ends = new int[node.outDegree()];
        int i = 0;
        for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
            ends[i++] = positions[edge.getEndNode().index()];
        }
        if (i == 0) {
            return -1;
        }
        Arrays.sort(ends);
        // Example: ends 1, 4, 6, 9 give (4 + 6) / 2 = 5.0; ends 2, 5, 7 give (5 + 5) / 2 = 5.0.
        return (ends[(i - 1) / 2] + ends[i / 2]) / 2.0;
    }

    /**
     * Counts the pairs of crossing edges: between two layers, edges sorted by their sources cross
     * where the order of their targets is reversed.
     */
    private int crossings(LayoutGraphModel graph, GraphNode[][] rows) {
        // positions is passed as is, so the data sees the rows in their current order.
        LayerIndexData data = new LayerIndexData(positions, graph.edgeCount());
        int count = 0;
        // Only neighbouring layers are compared, as every edge runs from one layer to the next.
        for (int i = 0; i + 1 < rows.length; i++) {
            List edges = new ArrayList();
            for (int j = 0; j < rows[i].length; j++) {
                for (TreeEntry edge = rows[i][j].firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                    edges.add(edge);
                }
            }
            TreeEntry[] sorted = (TreeEntry[]) edges.toArray(new TreeEntry[edges.size()]);
            Arrays.sort(sorted, new LayerOrderComparator(data));
            for (int a = 0; a < sorted.length; a++) {
                for (int b = a + 1; b < sorted.length; b++) {
                    // Counts inversions of the target positions, O(e²) per layer pair. Example:
                    // targets at 2, 0, 1 give the pairs (2, 0) and (2, 1), so 2 crossings.
                    if (positions[sorted[a].getEndNode().index()] > positions[sorted[b].getEndNode().index()]) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
}
