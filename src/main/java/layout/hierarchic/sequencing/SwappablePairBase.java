package layout.hierarchic.sequencing;

import app.layout.EdgeGroup;

import java.util.Collection;

/**
 * A group pair that holds the edge groups found at the ends of its edge.
 */
abstract class SwappablePairBase extends EdgePairBase {

    private final app.treemap.TreeEntry node;

    /**
     * Unlike the edge collections, both groups are not final, so code in this package may replace
     * them after construction; the getters then return the new group.
     */
    EdgeGroup sourceEdgeGroup;

    EdgeGroup targetEdgeGroup;

    /**
     * Both collections are kept as the caller passed them, so later changes to them show through
     * the getters.
     */
    private final Collection sourceEdges;

    private final Collection targetEdges;

    SwappablePairBase(app.treemap.TreeEntry node, GroupKey groupKey, EdgeGroup sourceEdgeGroup, Collection sourceEdges, EdgeGroup targetEdgeGroup, Collection targetEdges) {
        super(groupKey);
        this.node = node;
        this.sourceEdgeGroup = sourceEdgeGroup;
        this.sourceEdges = sourceEdges;
        this.targetEdgeGroup = targetEdgeGroup;
        this.targetEdges = targetEdges;
    }

    public app.treemap.TreeEntry getNode() {
        return node;
    }

    public EdgeGroup getSourceEdgeGroup() {
        return sourceEdgeGroup;
    }

    public EdgeGroup getTargetEdgeGroup() {
        return targetEdgeGroup;
    }

    public Collection getSourceEdges() {
        return sourceEdges;
    }

    public Collection getTargetEdges() {
        return targetEdges;
    }
}
