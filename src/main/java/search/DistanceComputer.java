package search;

import app.treemap.EdgeCollection;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.IntMapping;
import app.treemap.TreeEntry;

import java.util.Comparator;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * Weighted distances from the nodes without in edges. A node's distance is the least sum of the
 * node weights along a path of out edges from such a node to it, both ends counted; a node that no
 * such path reaches gets -1.
 */
final class DistanceComputer {

    private DistanceComputer() {
    }

    static void compute(EdgeCollection nodes, Handle weights, IntMapping distances) {
        // Queue entries are {node, distance} pairs; the same node may be queued more than once.
        PriorityQueue queue = new PriorityQueue(11, new Comparator() {
            public int compare(Object a, Object b) {
                // Integer.compare is used because subtracting the distances could overflow.
                return Integer.compare(((Integer) ((Object[]) a)[1]).intValue(), ((Integer) ((Object[]) b)[1]).intValue());
            }
        });
        for (nodes.resetToHead(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = (GraphNode) nodes.getValue();
            distances.setInt(node, -1);
            // Every node without in edges starts at its own weight. A node that only cycles reach
            // keeps -1.
            if (node.inDegree() == 0) {
                queue.add(new Object[] {node, Integer.valueOf(weights.getInt(node))});
            }
        }
        Set done = new HashSet();
        while (!queue.isEmpty()) {
            Object[] top = (Object[]) queue.poll();
            GraphNode node = (GraphNode) top[0];
            // Only the first, smallest entry polled for a node counts; later copies are skipped.
            if (!done.add(node)) {
                continue;
            }
            int distance = ((Integer) top[1]).intValue();
            distances.setInt(node, distance);
            for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                if (!done.contains(edge.getEndNode())) {
                    // Each step adds the weight of the node it enters, so weights 2, 3 and 4 along
                    // a path give 9 at its end. Negative weights break the least-sum guarantee,
                    // and large sums can overflow int.
                    queue.add(new Object[] {edge.getEndNode(), Integer.valueOf(distance + weights.getInt(edge.getEndNode()))});
                }
            }
        }
    }
}
