/*
 * Turns a graph's edge costs into per-node scale factors, one for each row or column of a
 * node-by-node matrix, each the reciprocal of that line's largest entry. The row variant copies
 * the costs into an array in edge iteration order, lets MatrixFiller lay them into a square
 * matrix, then scans each row. The column variant asks MatrixFiller for one column per node and
 * scans it.
 */
package search;

import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Graph2;
import app.treemap.Handle;

public class MaxNormalizer {
    /**
     * Computes for each row the reciprocal of its maximum.
     *
     * @param graph the Graph
     * @param result resulting normalization factors
     * @param costProp The cost property associated with the graph edges, keyed by
     * edge.
     * @param reverse if the edges are reverted.
     */
    public static void normalizeRowsMax(Graph2 graph,
                                         DoubleMap
                                         result,
                                         Handle
                                         costProp,
                                         boolean
                                         reverse) {
        // Each slot holds the cost of the edge at that position in graph.edges() iteration, and
        // fillMatrix receives the costs in that order.
        double[] rawEdges = new
                double[graph.edgeCount()];
        int edgeCounter = 0;
        for (EdgeIterator eit =
                graph.edges();
             eit.hasNode();) {
            rawEdges[edgeCounter] =
                    costProp.getDouble(eit.getNode());
            edgeCounter++;
            eit.advance();
        }
        int matrixSize =
                graph.nodeCount();
        double[][] ar =
                new double[matrixSize][matrixSize];
        MatrixFiller.fillMatrix(graph,
                                reverse,
                                rawEdges,
                                ar);
        Cursor2 it1 =
                graph.nodes();
OUTER:
        {
            for (int i = 0; i != matrixSize; i++) {
                // The maximum starts at 0.0, so a row with no positive entry keeps max 0 and its
                // factor becomes 1.0 / 0.0, which is positive infinity in Java.
                double max = 0.0;
INNER:
                {
                    for (int j = 0; j != matrixSize; j++) {
                        if (ar[i][
                                j]
                            > max)
                            max =
                            ar[i][j];
                    }
                } // INNER
                // Row i is stored under the i-th node the cursor yields, so the cursor advances
                // exactly once per row; a row [0, 2, 4] gives the factor 1.0 / 4 = 0.25.
                result.setDouble(it1.getOwner(),
                                 1.0 / max);
                it1.advance();
            }
        } // OUTER
    }

    /**
     * Computes for each column the reciprocal of its maximum.
     *
     * @param graph the Graph
     * @param result resulting normalization factors
     * @param reverse if the edges are reverted.
     */
    public static void normalizeColumnsMax(Graph2 graph,
                                            DoubleMap
                                            result,
                                            boolean
                                            reverse) {
        // One buffer sized to the node count is reused for every column and is refilled by
        // fillColumn before each scan.
        double[] givenValues = new
                double[graph.nodeCount()];
        double max;
OUTER:
        {
            for (Cursor2 it1 =
                    graph.nodes();
                 it1.hasNode();) {
                GraphNode v1 = it1.getOwner();
                max = 0.0;
                MatrixFiller.fillColumn(graph,
                                        v1,
                                        reverse,
                                        givenValues);
INNER:
                {
                    for (int j = 0; j !=
                                    graph.nodeCount();
                         j++) {
                        if (givenValues[
                                j]
                            > max)
                            max =
                            givenValues[
                            j];
                    }
                } // INNER
                // As with rows, a column with no positive entry gives 1.0 / 0.0, positive
                // infinity, while a column peaking at 5 gives 0.2.
                result.setDouble(v1,
                                 1.0 /
                                 max);
                it1.advance();
            }
        } // OUTER
    }
}
