package app.geom;

import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The candidates of a node, each with the number of edges it may take, and their scorer. A
 * candidate is scored for an edge at the edge's source or target end: every other node of the
 * edge's layout graph that holds the candidate's place counts most against it, then its distance
 * to the center of the edge's other end node, then its cost.
 */
public class ScoringLayout {
    /** Data provider key for each node's candidate list. */
    public static final Object KEY = "ScoringLayout.KEY";

    /** What a candidate loses for each other node its place lies in; more than any distance. */
    static final double OVERLAP_PENALTY = 1E9;

    /** Candidates by cost, cheapest first. */
    static final Comparator CANDIDATE_ORDER = new Comparator() {
        public int compare(Object a, Object b) {
            // Double.compare puts NaN costs last and -0.0 before 0.0.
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

    /**
     * A source of the candidates that hands each out as often as its count allows.
     */
    public CandidateSource createMatcher() {
        return new CandidatePool(this, entries);
    }

    /**
     * Higher is better: the negated cost, less the distance from the candidate's place to the
     * center of the edge's other end node, less OVERLAP_PENALTY for each node other than the
     * candidate's own that holds the place. The candidate belongs to the edge's source node when
     * source is set, else to its target node; without an edge of a layout graph only the cost
     * counts.
     */
    double score(Candidate c, TreeEntry edge, boolean source) {
        double score = -c.element.cost;
        // An edge without a layout graph as its owner is scored by cost alone.
        if (edge != null && edge.getOwner() instanceof LayoutGraphModel) {
            LayoutGraphModel graph = (LayoutGraphModel) edge.getOwner();
            GraphNode node = source ? edge.getStartNode() : edge.getEndNode();
            GraphNode opposite = source ? edge.getEndNode() : edge.getStartNode();
            // The candidate's x and y are an offset from its node's center.
            double x = graph.getCenterX(node) + c.element.x;
            double y = graph.getCenterY(node) + c.element.y;
            score -= Math.hypot(graph.getCenterX(opposite) - x, graph.getCenterY(opposite) - y);
            for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
                GraphNode other = nodes.getOwner();
                // The candidate's own node is skipped, and the bounds are strict, so a place on
                // another node's border costs nothing. For example, cost 3, distance 50 and one
                // overlap give -3 - 50 - 1E9.
                if (other != node && graph.getX(other) < x && x < graph.getX(other) + graph.getWidth(other)
                    && graph.getY(other) < y && y < graph.getY(other) + graph.getHeight(other)) {
                    score -= OVERLAP_PENALTY;
                }
            }
        }
        return score;
    }

    /** How far the candidate's offset lies from the wanted offset (x, y); 0 when it is there. */
    double scoreWithin(Candidate c, TreeEntry edge, boolean source, double x, double y) {
        // Lower is better here, unlike in score.
        return Math.hypot(c.element.x - x, c.element.y - y);
    }
}
