package search;

import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.ArrayDeque;

/**
 * Maximum flow from a source to a sink by shortest augmenting paths. The capacities are the int
 * values of the edges; the flow of each edge is written to the flow map. An edge has room forward
 * while its flow is below its capacity, and backward while its flow is positive.
 */
class CountComputer {

    /**
     * Every edge's flow is reset to 0 first, so the flow map's earlier values do not matter.
     * Capacities should not be negative.
     */
    int compute(Graph2 graph, GraphNode source, GraphNode sink, Handle capacities, Property flow) {
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            flow.setInt(edges.getNode(), 0);
        }
        int total = 0;
        while (true) {
            // Node indices must run from 0 to nodeCount - 1. Fresh arrays are made each round, so
            // no reach mark carries over.
            TreeEntry[] via = new TreeEntry[graph.nodeCount()];
            boolean[] reached = new boolean[graph.nodeCount()];
            ArrayDeque queue = new ArrayDeque();
            reached[source.index()] = true;
            queue.add(source);
            // The breadth-first search stops once the sink is reached, so each augmenting path has
            // the fewest edges.
            while (!queue.isEmpty() && !reached[sink.index()]) {
                GraphNode node = (GraphNode) queue.poll();
                for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                    GraphNode next = edge.getEndNode();
                    if (!reached[next.index()] && capacities.getInt(edge) - flow.getInt(edge) > 0) {
                        reached[next.index()] = true;
                        via[next.index()] = edge;
                        queue.add(next);
                    }
                }
                // Walking an in edge backwards, where its flow is positive, lets a later path undo
                // flow sent earlier.
                for (TreeEntry edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
                    GraphNode next = edge.getStartNode();
                    if (!reached[next.index()] && flow.getInt(edge) > 0) {
                        reached[next.index()] = true;
                        via[next.index()] = edge;
                        queue.add(next);
                    }
                }
            }
            // When source and sink are the same node the search does nothing, and this returns 0.
            if (!reached[sink.index()] || source == sink) {
                return total;
            }
            // Delta is the bottleneck of the path. For example, forward room 5, then backward flow
            // 2, then forward room 7 gives 2.
            int delta = Integer.MAX_VALUE;
            for (GraphNode node = sink; node != source; ) {
                TreeEntry edge = via[node.index()];
                // The edge was used forwards when it ends at the node, and backwards otherwise.
                if (edge.getEndNode() == node) {
                    delta = Math.min(delta, capacities.getInt(edge) - flow.getInt(edge));
                    node = edge.getStartNode();
                } else {
                    delta = Math.min(delta, flow.getInt(edge));
                    node = edge.getEndNode();
                }
            }
            for (GraphNode node = sink; node != source; ) {
                TreeEntry edge = via[node.index()];
                if (edge.getEndNode() == node) {
                    flow.setInt(edge, flow.getInt(edge) + delta);
                    node = edge.getStartNode();
                } else {
                    flow.setInt(edge, flow.getInt(edge) - delta);
                    node = edge.getEndNode();
                }
            }
            // With int capacities every round adds at least 1, so the loop ends.
            total += delta;
        }
    }
}
