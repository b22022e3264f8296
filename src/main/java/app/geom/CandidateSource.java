package app.geom;

import app.treemap.TreeEntry;

/**
 * Hands out candidates: the next one in order, the best scored one, or the best within a range.
 */
interface CandidateSource {
    CandidateRef nextCandidate();

    CandidateRef selectBest(TreeEntry edge, boolean horizontal, int sides);

    CandidateRef selectBestInRange(TreeEntry edge, boolean horizontal, double min, double max, int sides);
}
