package app.sweep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.geom.CandidateFilter;
import app.geom.CandidateRef;
import app.geom.CandidateSource;
import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.geom.PointD;
import app.geom.ScoringLayout;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.LinkedMap;
import app.treemap.Property;
import app.treemap.TreeEntry;

/**
 * Gives each end of each edge a place on a side of its node. Every node gets a list of
 * candidates (see TickGenerator): those the ScoringLayout.KEY data provider predicts, and, where
 * more than one edge meets the node, ticks spread over its sides away from where its edges cross
 * them, minDistance apart and on the grid when there is one. A sweep over the nodes then drops the
 * candidates that lie in other nodes. At each node the edge ends, taken in the order of the
 * directions to their other nodes around it (see ValueComparator), each take their best candidate
 * (see ScoringLayout); when the node's candidates can take all its ends (see ChainChecker), the
 * places taken are then handed round again so that the ends keep the order of their other nodes
 * around the node and do not cross. An end for which no candidate is left keeps its place.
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

    public boolean canLayout(LayoutGraphModel graph) {
        return true;
    }

    /**
     * The matchers map lives for the whole run, so every node uses one matcher across all its
     * ends.
     */
    public void doLayout(LayoutGraphModel graph) {
        KeyMap nodes = new KeyMap();
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            nodes.add(c.getOwner());
        }
        BundleGroup group = new BundleGroup(graph, nodes);
        // Ticks are made before dropCovered so that covered ticks are dropped along with covered
        // predicted candidates.
        new TickGenerator(new TickMath(this)).assignTicks(group);
        dropCovered(group);
        Map matchers = new HashMap();
        DoubleMap states = graph.createNodeMap();
        DoubleMap marks = graph.createNodeMap();
        Property data = graph.createEdgeMap();
        // The node and edge maps are disposed even when assign throws.
        try {
            for (Cursor2 c = group.nodeCursor(); c.hasNode(); c.advance()) {
                assign(group, c.getOwner(), matchers, states, marks, data);
            }
        } finally {
            graph.disposeNodeMap(states);
            graph.disposeNodeMap(marks);
            graph.disposeEdgeMap(data);
        }
    }

    /**
     * Sweeps over the nodes from left to right, keeping the nodes the sweep line passes through in
     * a tree by their top, and drops each candidate that lies inside one of them other than its own.
     */
    private static void dropCovered(BundleGroup group) {
        LayoutGraphModel graph = group.graph();
        List events = new ArrayList();
        final Map intervals = new HashMap();
        Map owners = new HashMap();
        for (Cursor2 c = group.nodeCursor(); c.hasNode(); c.advance()) {
            GraphNode node = c.getOwner();
            double x = graph.getX(node);
            double y = graph.getY(node);
            PointD far = new PointD(x + graph.getWidth(node), y + graph.getHeight(node));
            SweepInterval open = new SweepInterval(x, y, far.y);
            SweepEvent start = new SweepEvent(new PointD(x, y), far, SweepEvent.START, true, false);
            SweepEvent end = new SweepEvent(far, new PointD(x, y), SweepEvent.END, true, false);
            intervals.put(start, open);
            // The end interval wraps the start interval, so removal can find the stored start
            // interval through the parent match at 258.
            intervals.put(end, new SweepInterval(far.x, open));
            owners.put(open, node);
            events.add(start);
            events.add(end);
            ScoringLayout list = group.candidatesOf(node);
            for (Iterator i = list.iterator(); i.hasNext();) {
                CandidateRef ref = (CandidateRef) i.next();
                // Candidate coordinates are offsets from the node's center, so they are moved to
                // absolute points here.
                SweepEvent point = new SweepEvent(new PointD(graph.getCenterX(node) + ref.candidate().getX(),
                    graph.getCenterY(node) + ref.candidate().getY()), true);
                owners.put(point, new Object[] {node, ref});
                events.add(point);
            }
        }
        Collections.sort(events);
        // A stored interval matches an end interval when it is that interval's parent. The start
        // interval is what was inserted.
        SplayTree active = new SplayTree(new Marker(), new NodeComparator() {
            public boolean matches(Object value, Object stored) {
                return SweepInterval.parentOf((SweepInterval) value) == stored;
            }
        });
        Set covered = new HashSet();
        for (Iterator e = events.iterator(); e.hasNext();) {
            SweepEvent event = (SweepEvent) e.next();
            int type = SweepEvent.typeOf(event);
            if (type == SweepEvent.START) {
                SweepInterval open = (SweepInterval) intervals.get(event);
                active.insert(SweepInterval.minOf(open), open);
            } else if (type == SweepEvent.END) {
                SweepInterval closing = (SweepInterval) intervals.get(event);
                active.remove(SweepInterval.minOf(closing), closing);
            } else {
                Object[] owner = (Object[]) owners.get(event);
                double y = SweepEvent.pointOf(event).y;
                // The break assumes toList returns intervals by ascending top. Once a top is not
                // above y, no later interval can hold the point.
                for (Iterator i = active.toList().iterator(); i.hasNext();) {
                    SweepInterval interval = (SweepInterval) i.next();
                    if (SweepInterval.minOf(interval) >= y) {
                        break;
                    }
                    // The test is strict at both top and bottom, so a candidate on another node's
                    // top or bottom border is kept. A candidate inside its own node is never
                    // dropped.
                    if (y < SweepInterval.maxOf(interval) && owners.get(interval) != owner[0]) {
                        covered.add(owner[1]);
                    }
                }
            }
        }
        for (Cursor2 c = group.nodeCursor(); c.hasNode(); c.advance()) {
            ScoringLayout free = new ScoringLayout();
            for (Iterator i = group.candidatesOf(c.getOwner()).iterator(); i.hasNext();) {
                CandidateRef ref = (CandidateRef) i.next();
                if (!covered.contains(ref)) {
                    // Kept candidates keep their capacity. The new list replaces the node's list.
                    free.add(ref.candidate(), ref.getCapacity());
                }
            }
            group.setCandidates(c.getOwner(), free);
        }
    }

    /**
     * Places the ends of the edges at the node (self-loops aside).
     */
    private static void assign(BundleGroup group, GraphNode node, Map matchers, DoubleMap states, DoubleMap marks,
                               Property data) {
        LayoutGraphModel graph = group.graph();
        ScoringLayout list = group.candidatesOf(node);
        List ends = new ArrayList();
        for (Iterator i = group.siblingsOf(node).iterator(); i.hasNext();) {
            TreeEntry edge = (TreeEntry) i.next();
            if (!edge.isLoop()) {
                ends.add(edge);
            }
        }
        // With no non-loop ends or no candidate left, the node's ends are left as they are.
        if (ends.isEmpty() || !list.iterator().hasNext()) {
            return;
        }
        // The root interval takes the sum of all candidate capacities, e.g. capacities 1, 2 and 1
        // give 4.
        int capacity = 0;
        for (Iterator i = list.iterator(); i.hasNext();) {
            capacity += ((CandidateRef) i.next()).getCapacity();
        }
        LinkedMap intervals = new LinkedMap();
        intervals.add(new LicenseException(capacity, 0));
        states.setObject(node, new FlowState(null, new Sample(0), intervals));
        for (Iterator i = ends.iterator(); i.hasNext();) {
            TreeEntry edge = (TreeEntry) i.next();
            GraphNode other = edge.getOtherNode(node);
            states.setObject(other, new FlowState(node, new Sample(angle(graph, node, graph.getCenter(other))),
                new LinkedMap()));
            // The end of the edge at this node: the source point when the node is the edge's
            // start, otherwise the target point.
            PointD end = edge.getStartNode() == node ? graph.getSourcePoint(edge) : graph.getTargetPoint(edge);
            data.setObject(edge, new EdgeData(angle(graph, node, end), edge.getIndex()));
        }
        // Collections.sort is stable, so the EdgeComparator order breaks ties left by
        // ValueComparator.
        Collections.sort(ends, new EdgeComparator(new Marker(), data));
        Collections.sort(ends, new ValueComparator(node, states));
        ChainOwner owner = new ChainOwner(states, marks);
        ChainChecker demand = new ChainChecker(owner);
        // A node is marked done only after its chain is collected, so each later end sees the
        // earlier ones done.
        for (Iterator i = ends.iterator(); i.hasNext();) {
            GraphNode other = ((TreeEntry) i.next()).getOtherNode(node);
            demand.collectChain(other);
            ((FlowState) states.get(other)).done = true;
        }
        boolean fits = new ChainChecker(owner).checkChain(((TreeEntry) ends.get(0)).getOtherNode(node));
        List places = new ArrayList();
        Map filters = new HashMap();
        for (Iterator i = ends.iterator(); i.hasNext();) {
            TreeEntry edge = (TreeEntry) i.next();
            CandidateRef chosen = choose(group, matchers, edge, edge.getStartNode() == node);
            // This end keeps its place, and the second pass is skipped. Ends already set keep
            // their chosen candidates.
            if (chosen == null) {
                fits = false;
                continue;
            }
            CandidateFilter filter = chosen.candidate();
            // The direction of the candidate from the node's center, in -π..π, used to order the
            // places.
            Candidate place = new Candidate(Math.atan2(filter.getY(), filter.getX()), filter.sideMask());
            place.edge = edge.getOtherNode(node);
            place.visited = true;
            filters.put(place, filter);
            places.add(place);
            setEnd(graph, edge, node, filter);
        }
        // Here every end got a place, so places holds exactly k entries and the modulo indexing
        // below stays in range.
        if (!fits) {
            return;
        }
        // hand the places round in the order of the ends, turned as far as fits them best
        Collections.sort(places, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(((Candidate) a).position, ((Candidate) b).position);
            }
        });
        int k = ends.size();
        int best = 0;
        double bestCost = Double.MAX_VALUE;
        // Try each turn r: end i gets place (i + r) mod k. For k = 3 and r = 1, ends 0, 1, 2 take
        // places 1, 2, 0.
        for (int r = 0; r < k; r++) {
            double cost = 0;
            for (int i = 0; i < k; i++) {
                cost += apart(((Sample) ((FlowState) states.get(((TreeEntry) ends.get(i)).getOtherNode(node))).payload()).value,
                    ((Candidate) places.get((i + r) % k)).position);
            }
            // Only a clearly lower cost replaces the best, so among equal costs the smallest turn
            // wins.
            if (cost < bestCost - 1e-9) {
                bestCost = cost;
                best = r;
            }
        }
        for (int i = 0; i < k; i++) {
            TreeEntry edge = (TreeEntry) ends.get(i);
            Candidate place = (Candidate) places.get((i + best) % k);
            place.edge = edge.getOtherNode(node);
            setEnd(graph, edge, node, (CandidateFilter) filters.get(place));
        }
    }

    private static void setEnd(LayoutGraphModel graph, TreeEntry edge, GraphNode node, CandidateFilter filter) {
        if (edge.getStartNode() == node) {
            graph.setSourceOffset(edge, new PointD(filter.getX(), filter.getY()));
        } else {
            graph.setTargetOffset(edge, new PointD(filter.getX(), filter.getY()));
        }
    }

    /** The direction from the node's center to the point, as an angle. */
    private static double angle(LayoutGraphModel graph, GraphNode node, PointD p) {
        return Math.atan2(p.y - graph.getCenterY(node), p.x - graph.getCenterX(node));
    }

    /** How far apart two directions are, at most half a turn. */
    private static double apart(double a, double b) {
        // Example: a = 3 and b = -3 give d = 6, and the result is 2π - 6 ≈ 0.28.
        double d = Math.abs(a - b) % (2 * Math.PI);
        return Math.min(d, 2 * Math.PI - d);
    }

    private static CandidateRef choose(BundleGroup group, Map matchers, TreeEntry edge, boolean source) {
        // assign passes source exactly when the node is the edge's start, so this is always the
        // node being placed.
        GraphNode node = source ? edge.getStartNode() : edge.getEndNode();
        CandidateSource matcher = (CandidateSource) matchers.get(node);
        if (matcher == null) {
            matcher = group.candidatesOf(node).createMatcher();
            matchers.put(node, matcher);
        }
        try {
            // The mask 0xff covers every side bit that sideMasks gives (1, 2, 4, 8).
            return matcher.selectBest(edge, source, 0xff);
        } catch (IllegalStateException noneLeft) {
            return null;
        }
    }
}
