/*
 * Static entry points that hand dominance and count queries to DominatorComputer and
 * CountComputer. A recursive marker flags the nodes reachable under the weight and stop values on
 * each edge.
 */
package search;

import app.treemap.DoubleMap;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;

public class DominanceUtils {
    private DominanceUtils() {

    }

    public static int countDominance(Graph2 graph, Handle weights, Handle exits,
                                     Handle in, Handle out,
                                     Property partialEdges, DoubleMap partialNodes) {
        DominatorComputer dc = new DominatorComputer();
        return dc.compute(graph, weights, exits, in, out, partialEdges, partialNodes);
    }

    public static int countDominance(Graph2 graph, Handle weights, Handle exits, Handle stops, Property partialEdges, DoubleMap partialNodes) {
        // a fresh edge map is passed as the first value source
        Property keepEdges = graph.createEdgeMap();
        // Resolves to the all-Handle overload: keepEdges fills its weights slot, and weights,
        // exits and stops move into exits, in and out.
        int ret = countDominance(graph, keepEdges, weights, exits, stops, partialEdges, partialNodes);
        graph.disposeEdgeMap(keepEdges);
        return ret;
    }

    public static int countDominance(Graph2 g, GraphNode start, GraphNode traversed,
                                     Handle weights, Handle stops,
                                     Property partialEdges, DoubleMap partialNodes) {
        DominatorComputer dc = new DominatorComputer();
        return dc.compute(g, start, traversed, weights, stops, partialEdges, partialNodes);
    }

    public static int countDominanceBetween(Graph2 g, GraphNode start, GraphNode traversed, Handle weights, Property stops) {
        CountComputer cc = new CountComputer();
        return cc.compute(g, start, traversed, weights, stops);
    }

    public static int countDominanceMarked(Graph2 graph, GraphNode start, GraphNode traversed,
                                           Handle weights, Property stops, DoubleMap markedElements) {
        int ret = countDominanceBetween(graph, start, traversed, weights, stops);
        // Marking runs after the count and starts from start.
        markSubtree(start, weights, stops, markedElements);
        return ret;
    }

    /**
     * Marks node, then recurses into each unmarked neighbour reached by an out-edge whose weight
     * exceeds its stop value, or by an in-edge whose stop value is positive. Example: an edge with
     * weight 3 and stop 3 gives 0 and is not followed forward, but it is followed backward from
     * its end node. Nodes are marked before they recurse, so none is entered twice. Recursion
     * depth grows with the length of the followed chain.
     */
    private static void markSubtree(GraphNode node, Handle weights, Handle stops, DoubleMap markedElements) {
        markedElements.setBool(node, true);

        TreeEntry i = node.firstOutEdge();
        while (i != null) {
            if (!markedElements.getBool(i.getEndNode()) && (weights.getInt(i) - stops.getInt(i)) > 0)
                markSubtree(i.getEndNode(), weights, stops, markedElements);

            i = i.nextOutEdge();
        }

        i = node.firstInEdge();
        while (i != null) {
            if (!markedElements.getBool(i.getStartNode()) && stops.getInt(i) > 0)
                markSubtree(i.getStartNode(), weights, stops, markedElements);

            i = i.nextInEdge();
        }
    }
}
