package hierarchic.layout;

/**
 * The keys by which {@link LayerOrderComparator} orders the edges between two layers: the
 * positions of the nodes, and per edge the keys and priorities of its ports. While the nodes are
 * being ordered no port is known, so the edge keys and priorities stay 0.
 */
final class LayerIndexData {

    final int[] nodeRanks;

    final double[] primaryEdgeKeys;

    final int[] primaryPriorities;

    final double[] secondaryEdgeKeys;

    final int[] secondaryPriorities;

    LayerIndexData(int[] nodeRanks, int edgeCount) {
        // The array is kept, not copied, so later writes to the caller's ranks show through to a
        // comparator that holds this data.
        this.nodeRanks = nodeRanks;
        // Indexed by edge index and sized to the graph's edge count; every slot of the four edge
        // arrays starts at 0.
        primaryEdgeKeys = new double[edgeCount];
        primaryPriorities = new int[edgeCount];
        secondaryEdgeKeys = new double[edgeCount];
        secondaryPriorities = new int[edgeCount];
    }
}
