package search;

import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Fills adjacency matrices whose rows and columns follow the node indices. Parallel edges add up.
 */
final class MatrixFiller {

    private MatrixFiller() {
    }

    /**
     * Entry [i][j] gets the values of the edges from node i to node j, in the order of
     * graph.edges(); reversed, those from j to i.
     */
    static void fillMatrix(Graph2 graph, boolean reverse, double[] edgeValues, double[][] matrix) {
        int i = 0;
        // edgeValues[i] must follow graph.edges() order and hold at least one value per edge.
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            int source = edge.getStartNode().index();
            int target = edge.getEndNode().index();
            if (reverse) {
                // Adds to what the matrix already holds. Two edges 0 to 1 valued 2.0 and 3.0 give
                // matrix[0][1] = 5.0 on a zeroed matrix.
                matrix[target][source] += edgeValues[i++];
            } else {
                matrix[source][target] += edgeValues[i++];
            }
        }
    }

    /**
     * Entry j counts the edges from node j to the given node; reversed, those from the node to j.
     */
    static void fillColumn(Graph2 graph, GraphNode node, boolean reverse, double[] column) {
        // Unlike fillMatrix, the column is cleared first, so earlier contents do not matter.
        java.util.Arrays.fill(column, 0);
        if (reverse) {
            // Reversed counts out edges by their target. A self-loop counts once at the node's own
            // index.
            for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                column[edge.getEndNode().index()]++;
            }
        } else {
            for (TreeEntry edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
                column[edge.getStartNode().index()]++;
            }
        }
    }
}
