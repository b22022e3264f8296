package search;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

/**
 * Builds small graphs for the tests: nodes named by letters, edges given as "ab bc" pairs.
 */
class SearchTestSupport {

    final Graph2 graph = new Graph2();

    final GraphNode[] nodes;

    SearchTestSupport(int nodeCount, String edges) {
        nodes = new GraphNode[nodeCount];
        for (int i = 0; i < nodeCount; i++) {
            nodes[i] = graph.createNode();
        }
        for (String pair : edges.split(" ")) {
            // Splitting an empty string gives one empty entry, which is skipped so "" makes a
            // graph with no edges.
            if (!pair.isEmpty()) {
                graph.createEdge(node(pair.charAt(0)), node(pair.charAt(1)));
            }
        }
    }

    GraphNode node(char name) {
        // 'a' is index 0; a letter past the node count throws an ArrayIndexOutOfBoundsException.
        return nodes[name - 'a'];
    }

    TreeEntry edge(String pair) {
        // The lookup goes by direction, so "ba" does not find the edge made from "ab".
        return graph.findEdge(node(pair.charAt(0)), node(pair.charAt(1)));
    }

    /**
     * An edge map with the given int per edge, as "ab=3 bc=1".
     */
    Property ints(String values) {
        Property map = graph.createEdgeMap();
        for (String entry : values.split(" ")) {
            // In "ab=3" the first two characters name the edge and everything after '=' is the
            // value.
            map.setInt(edge(entry.substring(0, 2)), Integer.parseInt(entry.substring(3)));
        }
        return map;
    }
}
