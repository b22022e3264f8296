package app.geom.stage;

import app.treemap.TreeEntry;

/**
 * A part of a layouter that a LayoutContext tells when it splits an edge into parts and when it
 * merges the parts back into the edge.
 */
public interface LayoutStage {

    /**
     * Called after the parts are in the graph and the edge has been removed.
     */
    void split(TreeEntry edge, TreeEntry[] parts);

    /**
     * Called in finish, after prepareRecords and before the parts and their nodes are removed.
     */
    void merge(TreeEntry[] parts, TreeEntry edge);

    /**
     * Called before the context merges the parts of the edge back, with the edge's splits and the
     * merges that follow.
     */
    void prepareRecords(TreeEntry edge, EdgeRecord[] splits, EdgeRecord[] merges);

    /**
     * Called once the edge is back in the graph.
     */
    void applyRecords(TreeEntry edge, EdgeRecord[] splits, EdgeRecord[] merges);
}
