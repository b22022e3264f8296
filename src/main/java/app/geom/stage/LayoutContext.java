package app.geom.stage;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the stages of a layouter share: the graph, and the splitting of edges into parts through
 * nodes of their own, which the registered stages hear of. finish merges every split edge back.
 */
public class LayoutContext {

    private final LayoutGraphModel graph;

    private final List stages = new ArrayList();

    /**
     * Insertion order, so finish merges edges back in the order they were split.
     */
    private final Map splits = new LinkedHashMap();

    /**
     * Each part, mapped to the split edge it came from.
     */
    private final Map originals = new HashMap();

    private final Set nodes = new HashSet();

    public LayoutContext(LayoutGraphModel graph) {
        this.graph = graph;
    }

    public Graph2 getGraph() {
        return graph;
    }

    public void register(LayoutStage stage) {
        stages.add(stage);
    }

    public void unregister(LayoutStage stage) {
        stages.remove(stage);
    }

    /**
     * Whether the edge has been split already, or is a part of a split edge.
     */
    public boolean isProcessed(TreeEntry edge) {
        return splits.containsKey(edge) || originals.containsKey(edge);
    }

    /**
     * Notes a node of a split edge that a stage has taken over: it gives the node its size and
     * place.
     */
    public void registerNode(GraphNode node) {
        nodes.add(node);
    }

    public boolean isRegistered(GraphNode node) {
        return nodes.contains(node);
    }

    /**
     * The split edge that the part belongs to; null for other edges.
     */
    public TreeEntry getOriginalEdge(TreeEntry part) {
        return (TreeEntry) originals.get(part);
    }

    /**
     * Replaces the edge by count parts through count - 1 new empty nodes, which lie on the bends of
     * the edge's route while it has enough of them and else spread evenly along it. The parts keep
     * the edge's end points and the bends between.
     */
    public TreeEntry[] split(TreeEntry edge, int count) {
        List route = graph.getRoute(edge);
        // One stop for each new node. With count 1 there are no stops, and the edge becomes a
        // single part that keeps all of its bends.
        List stops = stops(route, count - 1);
        TreeEntry[] parts = new TreeEntry[count];
        GraphNode from = edge.getStartNode();
        PointD fromPoint = graph.getSourcePoint(edge);
        // Route index 0 and the last index are the end points, so a part's bends come from index 1
        // up to, but not including, its stop.
        int routeIndex = 1;
        for (int i = 0; i < count; i++) {
            GraphNode to;
            PointD toPoint;
            int end = route.size() - 1;
            int next = end;
            if (i < count - 1) {
                Object[] stop = (Object[]) stops.get(i);
                toPoint = (PointD) stop[0];
                end = ((Integer) stop[1]).intValue();
                next = ((Integer) stop[2]).intValue();
                to = graph.createNode();
                graph.setSize(to, 0, 0);
                graph.setLocation(to, toPoint.x, toPoint.y);
            } else {
                to = edge.getEndNode();
                toPoint = graph.getTargetPoint(edge);
            }
            LinkedMap bends = new LinkedMap();
            // When a stop stands on a bend, end excludes that bend, because the new node takes its
            // place, and next skips past it.
            for (; routeIndex < end; routeIndex++) {
                bends.add(route.get(routeIndex));
            }
            // For stops placed along a segment, end and next are equal, so the next part starts at
            // the route point after the stop.
            routeIndex = next;
            parts[i] = graph.createEdge(from, to);
            graph.setSourcePoint(parts[i], fromPoint);
            graph.setTargetPoint(parts[i], toPoint);
            graph.setPoints(parts[i], bends);
            originals.put(parts[i], edge);
            from = to;
            fromPoint = toPoint;
        }
        // The edge leaves the graph only after all its parts exist. splits keeps it for finish to
        // put back.
        graph.removeEdge(edge);
        splits.put(edge, parts);
        // A copy of the stage list, so a stage may register or unregister while it hears of the
        // split.
        for (Iterator it = new ArrayList(stages).iterator(); it.hasNext();) {
            ((LayoutStage) it.next()).split(edge, parts);
        }
        return parts;
    }

    /**
     * Where the new nodes go: each as its point, the index of the route point it stands for or
     * else of the first one after it, and the index of the first route point after it.
     */
    private static List stops(List route, int n) {
        List stops = new ArrayList();
        // route.size() - 2 is the number of bends. When there are enough of them, the first n
        // bends become the nodes.
        if (route.size() - 2 >= n) {
            for (int i = 1; i <= n; i++) {
                stops.add(new Object[] {route.get(i), new Integer(i), new Integer(i + 1)});
            }
            return stops;
        }
        double length = 0;
        for (int i = 0; i + 1 < route.size(); i++) {
            length += distance((PointD) route.get(i), (PointD) route.get(i + 1));
        }
        int segment = 0;
        double before = 0;
        for (int k = 1; k <= n; k++) {
            // The k-th stop lies at k / (n + 1) of the total length. Example: a route 90 long with
            // n = 2 gets stops at 30 and 60.
            double at = length * k / (n + 1);
            // segment never passes the last segment. The loop skips only segments that end before
            // the stop.
            while (segment + 2 < route.size()
                && before + distance((PointD) route.get(segment), (PointD) route.get(segment + 1)) < at) {
                before += distance((PointD) route.get(segment), (PointD) route.get(segment + 1));
                segment++;
            }
            PointD a = (PointD) route.get(segment);
            PointD b = (PointD) route.get(segment + 1);
            double d = distance(a, b);
            // A segment of zero length gives t 0 instead of dividing by zero.
            double t = d == 0 ? 0 : (at - before) / d;
            Integer after = new Integer(segment + 1);
            stops.add(new Object[] {new PointD(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t), after, after});
        }
        return stops;
    }

    private static double distance(PointD a, PointD b) {
        return Math.hypot(b.x - a.x, b.y - a.y);
    }

    /**
     * Merges every split edge back: the stages hear of it, the parts and their nodes go, and the
     * edge comes back with its route as it was.
     */
    public void finish() {
        // Iterates over a copy of the keys, because splits.remove runs inside the loop.
        for (Iterator it = new ArrayList(splits.keySet()).iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            TreeEntry[] parts = (TreeEntry[]) splits.get(edge);
            // Each edge is announced with itself as the only split and no merges.
            EdgeRecord[] done = {new EdgeRecord(edge, parts)};
            EdgeRecord[] none = new EdgeRecord[0];
            // The stage list is copied once, so prepareRecords, merge and applyRecords all reach
            // the same stages.
            List stagesNow = new ArrayList(stages);
            for (Iterator s = stagesNow.iterator(); s.hasNext();) {
                ((LayoutStage) s.next()).prepareRecords(edge, done, none);
            }
            for (Iterator s = stagesNow.iterator(); s.hasNext();) {
                ((LayoutStage) s.next()).merge(parts, edge);
            }
            // Part i, for i > 0, starts at the (i)th new node, which is removed here. A single
            // part has no new node of its own, so it is removed as an edge.
            for (int i = 0; i < parts.length; i++) {
                originals.remove(parts[i]);
                if (i > 0) {
                    graph.removeNode(parts[i].getStartNode());
                    nodes.remove(parts[i].getStartNode());
                } else if (parts.length == 1) {
                    graph.removeEdge(parts[0]);
                }
            }
            // The edge comes back only after its parts and nodes are gone. Removing it from splits
            // then makes isProcessed false for it.
            graph.reInsertEdge(edge);
            splits.remove(edge);
            for (Iterator s = stagesNow.iterator(); s.hasNext();) {
                ((LayoutStage) s.next()).applyRecords(edge, done, none);
            }
        }
    }
}
