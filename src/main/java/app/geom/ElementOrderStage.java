package app.geom;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;
import app.treemap.ValueWriter;
import app.graph.support.Doubles;

import java.util.Arrays;

/**
 * Stage that sorts the node list and the edge list of the graph according
 * to comparators obtained from data providers registered with the graph.
 * <p>
 * The data provider for the node list order is to be registered using the key
 * <code>ElementOrderStage.comparableNodeKey</code>, and the data provider
 * for the edge list order is to be registered using the key
 * <code>ElementOrderStage.comparableEdgeKey</code>.
 */

public class ElementOrderStage extends LayoutStageBase {

    /**
     * The lookup key to be used to register the data provider that yields
     * the comparator that determines the node list order.
     */
    public static final Object comparableNodeKey =
            "y.layout.NormalizingGraphElementOrderStage.COMPARABLE_NODE_DPKEY";


    /**
     * The lookup key to be used to register the data provider that yields
     * the comparator that determines the edge list.
     */
    public static final Object comparableEdgeKey =
            "y.layout.NormalizingGraphElementOrderStage.COMPARABLE_EDGE_DPKEY";

    /**
     * Creates a new instance of this stage.
     */
    public ElementOrderStage() {
    }

    /**
     * Creates a new instance of this stage with the specified layout
     * algorithm as core layout algorithm.
     */
    public ElementOrderStage(Layouter layouter) {
        // Delegates to the base stage so the given algorithm becomes the core layout run by
        // doLayoutCore.
        super(layouter);
    }

    /**
     * Always true: the missing data providers are only detected in doLayout, where they cause an
     * IllegalStateException.
     */
    public boolean canLayout(LayoutGraphModel graph) {
        return true;
    }

    public void doLayout(LayoutGraphModel graph) {
        // we need the nodes and edges and the data providers
        GraphNode[] nodes = graph.getNodeArray();
        TreeEntry[] edges = graph.getEdgeArray();
        // Each handle is handed to Doubles.createComparator, which turns it into the sort order for
        // the node or edge array.
        Handle nodeComparator = graph.entryFor(comparableNodeKey);
        Handle edgeComparator = graph.entryFor(comparableEdgeKey);

        // we require both items to be mapped
        if (nodeComparator == null)
            throw new IllegalStateException(
                    "Required DataProvider not registered with graph using key COMPARABLE_NODE_DPKEY.");
        // Both providers are checked before anything is sorted or reordered, so a missing one
        // leaves the graph unchanged.
        if (edgeComparator == null)
            throw new IllegalStateException(
                    "Required DataProvider not registered with graph using key COMPARABLE_EDGE_DPKEY.");

        // sort the node and edge arrays
        Arrays.sort(nodes, Doubles.createComparator(nodeComparator));
        Arrays.sort(edges, Doubles.createComparator(edgeComparator));
        // apply the sorted order to the graph, edges first
        for (int i = 0; i < edges.length; i++)
            graph.applyEdgeOrder(edges[i]);
        // Edges are reordered first, then nodes, then incident lists, then source and target
        // lists, each following the sorted arrays.
        for (int i = 0; i < nodes.length; i++)
            graph.applyNodeOrder(nodes[i]);
        for (int i = 0; i < nodes.length; i++)
            graph.applyIncidentOrder(nodes[i]);
        // Applies the sorted edge order to the edge lists at each source and then each target end.
        for (int i = 0; i < edges.length; i++)
            graph.applySourceOrder(edges[i]);
        for (int i = 0; i < edges.length; i++)
            graph.applyTargetOrder(edges[i]);
        // do the core layout
        doLayoutCore(graph);
    }


    /**
     * Convenience method to assign an ordering index to each node and each
     * edge of the specified graph.
     *
     * @param graph         the graph to operate on
     * @param nodeIndices   receives the node indices
     * @param edgeIndices   receives the edge indices
     */
    public static void assignOrderIndices(Graph2 graph,
                                          ValueWriter nodeIndices,
                                          ValueWriter edgeIndices) {
        // store the current index of each node and edge
        Cursor2 nc = graph.nodes();
        // Records the index each node holds right now, so call this after doLayout to capture the
        // sorted order.
        while (nc.hasNode()) {
            GraphNode node = nc.getOwner();
            nodeIndices.setObject(node, new Integer(node.index()));
            nc.advance();
        }
        EdgeIterator ec = graph.edges();
        // Edge indices are read the same way and are independent of the node indices.
        while (ec.hasNode()) {
            TreeEntry edge = ec.getNode();
            edgeIndices.setObject(edge, new Integer(edge.getIndex()));
            ec.advance();
        }
    }

}
