package app.geom;

/**
 * Ranks label candidates: the profit of a candidate is the profit a caller gave it less the
 * penalties for what it overlaps.
 */
public class LabelRankingModel {

    public double profit(LabelCandidateModel candidate) {
        // Higher is better; a candidate with no profit and no penalties scores 0.
        return candidate.getCustomProfit() - candidate.getOverlapPenalty();
    }
}
