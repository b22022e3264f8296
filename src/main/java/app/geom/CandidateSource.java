package app.geom;

import app.treemap.TreeEntry;

/**
 * Hands out candidates: the next one in order, the best scored one for an edge end, or the one nearest to a wanted offset.
 */
public interface CandidateSource {
    CandidateRef nextCandidate();

    /**
     * source picks the end of the edge. sides is a side mask, as CandidateFilter.accepts takes.
     */
    CandidateRef selectBest(TreeEntry edge, boolean source, int sides);

    CandidateRef selectBestInRange(TreeEntry edge, boolean source, double x, double y, int sides);
}
