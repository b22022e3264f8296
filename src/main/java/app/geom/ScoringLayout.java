package app.geom;

import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in: the list of a node's candidates, each with a count of uses, and their scorer. It
 * scores a candidate by its cost alone and by its distance to a range; the label candidate scorer
 * it stands for would also weigh the edge.
 */
public class ScoringLayout {
    /** Data provider key for each node's candidate list. */
    public static final Object KEY = "ScoringLayout.KEY";

    /** Candidates by cost, cheapest first. */
    static final Comparator CANDIDATE_ORDER = new Comparator() {
        public int compare(Object a, Object b) {
            return Double.compare(((Candidate) a).element.cost, ((Candidate) b).element.cost);
        }
    };

    private final List entries = new ArrayList();

    public void add(CandidateFilter candidate, int count) {
        entries.add(new Candidate(candidate, count));
    }

    /** The entries, as CandidateRefs, in the order they were added. */
    public Iterator iterator() {
        return entries.iterator();
    }

    /** Higher is better: the negated cost. */
    double score(Candidate c, TreeEntry edge, boolean horizontal) {
        return -c.element.cost;
    }

    /** How far the candidate's x (horizontal) or y offset lies outside min..max; 0 inside. */
    double scoreWithin(Candidate c, TreeEntry edge, boolean horizontal, double min, double max) {
        double v = horizontal ? c.element.x : c.element.y;
        return Math.max(min - v, Math.max(v - max, 0));
    }
}
