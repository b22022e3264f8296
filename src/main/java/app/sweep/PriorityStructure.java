package app.sweep;

import java.util.HashMap;
import java.util.Map;

import app.geom.CandidateRef;
import app.geom.CandidateSource;
import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.geom.PointD;
import app.geom.ScoringLayout;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

/**
 * Gives each end of each edge a place on a side of its node. Every node gets a list of
 * candidates (see TickGenerator): those the ScoringLayout.KEY data provider predicts, and, where
 * more than one edge meets the node, ticks spread over its sides away from where its edges cross
 * them, minDistance apart and on the grid when there is one. Each edge end then takes its best
 * candidate (see ScoringLayout); a node without candidates leaves its ends where they are.
 */
public class PriorityStructure implements Layouter {

    /**
     * Flag that the sweep code tests; it is never set, so it stays 0.
     */
    static int flag;

    private PointD gridOrigin = PointD.ORIGIN;
    private int gridSpacing;
    private int minDistance = 10;

    public PointD getGridOrigin() {
        return gridOrigin;
    }

    public void setGridOrigin(PointD gridOrigin) {
        this.gridOrigin = gridOrigin;
    }

    /** The grid spacing; 0, the default, for no grid. */
    public int getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public int getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return true;
    }

    public void doLayout(LayoutGraphModel graph) {
        KeyMap nodes = new KeyMap();
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            nodes.add(c.getOwner());
        }
        BundleGroup group = new BundleGroup(graph, nodes);
        new TickGenerator(new TickMath(this)).assignTicks(group);
        Map matchers = new HashMap();
        for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance()) {
            TreeEntry edge = it.getNode();
            CandidateRef source = choose(group, matchers, edge, true);
            if (source != null) {
                graph.setSourceOffset(edge, new PointD(source.candidate().getX(), source.candidate().getY()));
            }
            CandidateRef target = choose(group, matchers, edge, false);
            if (target != null) {
                graph.setTargetOffset(edge, new PointD(target.candidate().getX(), target.candidate().getY()));
            }
        }
    }

    private static CandidateRef choose(BundleGroup group, Map matchers, TreeEntry edge, boolean source) {
        GraphNode node = source ? edge.getStartNode() : edge.getEndNode();
        CandidateSource matcher = (CandidateSource) matchers.get(node);
        if (matcher == null) {
            ScoringLayout list = group.candidatesOf(node);
            if (list == null || !list.iterator().hasNext()) {
                return null;
            }
            matcher = list.createMatcher();
            matchers.put(node, matcher);
        }
        try {
            return matcher.selectBest(edge, source, 0xff);
        } catch (IllegalStateException noneLeft) {
            return null;
        }
    }

}
