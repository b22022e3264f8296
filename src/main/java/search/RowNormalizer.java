package search;

import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Graph2;
import app.treemap.Handle;

public class RowNormalizer {
    /**
     * Computes for each row the factor that normalizes its sum to 1.
     *
     * @param graph the Graph
     * @param result resulting normalization factors
     * @param costProp The cost property associated with the graph edges, keyed by
     * edge.
     * @param reverse if the edges are reverted.
     */
    public static void normalizeRows(Graph2 graph, DoubleMap result,
                              Handle costProp, boolean
                              reverse) {
        // Edge costs are copied in the order graph.edges() yields them; MatrixFiller receives them
        // in that order.
        double[] rawEdges = new double[graph.edgeCount()];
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
        // Dense n by n matrix, so memory grows with the square of the node count.
        double[][] ar =
                new double[matrixSize][matrixSize];
        MatrixFiller.fillMatrix(graph,
                                reverse,
                                rawEdges,
                                ar);


        // Row i is paired with the i-th node of this cursor, so the node order must match the
        // order MatrixFiller uses for rows.
        Cursor2 it1 =
                graph.nodes();
OUTER:
        {
            for (int i = 0; i != matrixSize; ++i) {
                double sum = 0;
INNER:
                {
                    for (int j = 0; j != matrixSize; ++j)
                        sum += ar[i][j];
                } // INNER
                // A row summing to 0 gives an infinite factor; for row sums 1 and 3 the factors
                // are 1.0 and 0.333.
                result.setDouble((it1.getOwner()),
                                 1.0 / sum);
                it1.advance();
            }
        } // OUTER
    }

    /**
     * Computes for each column the factor that normalizes its sum to 1.
     *
     * @param graph the Graph
     * @param result resulting normalization factors
     * @param reverse if the edges are reverted.
     */
    public static void normalizeColumns(Graph2 graph,
                                 DoubleMap result,
                                 boolean reverse) {
        // One buffer is reused for every column; fillColumn is relied on to overwrite all entries
        // each time.
        double[] givenValues = new
                double[graph.nodeCount()];
        for (Cursor2 it1 =
                graph.nodes();
             it1.hasNode();) {
            GraphNode v1 = it1.getOwner();
            double sum = 0;
            MatrixFiller.fillColumn(graph,
                                    v1,
                                    reverse,
                                    givenValues);
INNER:
            {
                for (int j = 0; j !=
                                graph.nodeCount();
                     ++j)
                    sum +=
                            givenValues[j];
            } // INNER
            // A column summing to 0 gives an infinite factor.
            result.setDouble(v1,
                             1.0 /
                             sum);
            it1.advance();
        }
    }
}
