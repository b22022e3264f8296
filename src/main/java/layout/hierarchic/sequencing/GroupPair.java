package layout.hierarchic.sequencing;

import app.layout.EdgeGroup;

/**
 * The layout data of an edge: the ids of the edge groups at its source and target, the edge
 * groups found for them, and whether the edge points against its input direction. Source and
 * target mean the ends of the edge as the layout draws it, which a reversed edge swaps.
 */
public interface GroupPair {

    GroupKey getGroupKey();

    /**
     * EdgePairBase starts as false until setReversed is called.
     */
    boolean isReversed();

    void setReversed(boolean reversed);

    Object getSourceGroup();

    Object getTargetGroup();

    EdgeGroup getSourceEdgeGroup();

    EdgeGroup getTargetEdgeGroup();

    /**
     * A pair that records the edge group at one end; sourceHasChanged names the source end of the
     * input edge.
     */
    GroupPair withFlipped(boolean sourceHasChanged, EdgeGroup group);
}
