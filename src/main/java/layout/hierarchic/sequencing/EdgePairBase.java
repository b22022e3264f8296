package layout.hierarchic.sequencing;

import app.layout.EdgeGroup;

import java.util.Collection;
import java.util.Collections;

/**
 * The group pair of an edge that belongs to no edge group.
 */
class EdgePairBase implements GroupPair {

    private final GroupKey groupKey;

    /**
     * Package-visible, so classes of this package may set it directly; withFlipped carries it
     * over.
     */
    boolean reversed;

    EdgePairBase(GroupKey groupKey) {
        this.groupKey = groupKey;
    }

    public GroupKey getGroupKey() {
        return groupKey;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * The edge this pair describes.
     */
    public app.treemap.TreeEntry getNode() {
        return groupKey.getEdge();
    }

    /**
     * No edge group at either end, so both ids and both groups are null.
     */
    public Object getSourceGroup() {
        return null;
    }

    public Object getTargetGroup() {
        return null;
    }

    public EdgeGroup getSourceEdgeGroup() {
        return null;
    }

    public EdgeGroup getTargetEdgeGroup() {
        return null;
    }

    /**
     * The edges whose routes this pair's source end starts: its own edge.
     */
    public Collection getSourceEdges() {
        // A one-element list that cannot be changed.
        return Collections.singletonList(getNode());
    }

    public Collection getTargetEdges() {
        return Collections.singletonList(getNode());
    }

    public GroupPair withFlipped(boolean sourceHasChanged, EdgeGroup group) {
        // The new pair gets this edge and key, no group ids, and this pair's reversed flag, so the
        // flip keeps the edge's direction.
        SwappableEdgeGroupPair pair = new SwappableEdgeGroupPair(getNode(), groupKey, null, null, null, getSourceEdges(), null, getTargetEdges());
        pair.setReversed(reversed);
        return pair.withFlipped(sourceHasChanged, group);
    }
}
