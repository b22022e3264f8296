package app.geom;

/**
 * Keys of the data providers that ProviderCopyStage reads: each gives a Marker per edge, and an
 * active mark keeps the edge's source (NODES_DP_KEY) or target (EDGES_DP_KEY) point through the
 * core layout.
 */
public interface ProviderCopy {

    /**
     * NODES_DP_KEY holds marks per edge as well; it keeps the source point.
     */
    Object NODES_DP_KEY = "ProviderCopy.NODES_DP_KEY";

    Object EDGES_DP_KEY = "ProviderCopy.EDGES_DP_KEY";
}
