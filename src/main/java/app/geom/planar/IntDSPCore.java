package app.geom.planar;

import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

import java.util.PriorityQueue;

/**
 * Shortest paths along the directions of the edges, with whole-number edge lengths (Dijkstra).
 */
public class IntDSPCore {

    private Graph2 graph;

    private DoubleMap distances;

    private DoubleMap incoming;

    public void init(Graph2 graph) {
        this.graph = graph;
        distances = graph.createNodeMap();
        incoming = graph.createNodeMap();
    }

    public void dispose() {
        graph.disposeNodeMap(distances);
        graph.disposeNodeMap(incoming);
        graph = null;
    }

    /**
     * The edges of a shortest path from source to target, each as long as the provider gives its
     * int (1 without a provider); null where the target cannot be reached.
     */
    public EdgeList2 start(GraphNode source, GraphNode target, Handle floweDataProvider) {
        // Every call starts from scratch: null in distances marks a node not reached yet, and null
        // in incoming marks one with no edge into it.
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            distances.setObject(nodes.getOwner(), null);
            incoming.setObject(nodes.getOwner(), null);
        }
        // The queue orders by the distances map. A node's distance must not change while it is
        // queued, which is why it is removed before an update and added again after.
        PriorityQueue queue = new PriorityQueue(11, (a, b) -> Integer.compare(
                ((Integer) distances.get(a)).intValue(), ((Integer) distances.get(b)).intValue()));
        distances.setObject(source, Integer.valueOf(0));
        queue.add(source);
        while (!queue.isEmpty()) {
            GraphNode node = (GraphNode) queue.poll();
            // Once the target is polled its distance no longer drops when no length is negative,
            // so the rest of the graph is not searched.
            if (node == target) {
                break;
            }
            int distance = ((Integer) distances.get(node)).intValue();
            for (EdgeIterator edges = node.outEdges(); edges.hasNode(); edges.advance()) {
                TreeEntry edge = edges.getNode();
                int length = floweDataProvider == null ? 1 : floweDataProvider.getInt(edge);
                GraphNode next = edge.getEndNode();
                Integer known = (Integer) distances.get(next);
                if (known == null || distance + length < known.intValue()) {
                    queue.remove(next);
                    distances.setObject(next, Integer.valueOf(distance + length));
                    incoming.setObject(next, edge);
                    queue.add(next);
                }
            }
        }
        // The target was never reached. For target == source the distance is 0, and the path below
        // is empty.
        if (distances.get(target) == null) {
            return null;
        }
        EdgeList2 path = new EdgeList2();
        // Walks back along the edges that last improved each distance. The source never gets one,
        // so the walk ends there.
        for (GraphNode node = target; node != source; ) {
            TreeEntry edge = (TreeEntry) incoming.get(node);
            path.addFirst(edge);
            node = edge.getStartNode();
        }
        return path;
    }
}
