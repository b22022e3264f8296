package app.geom.radial;

import app.geom.BundleConfiguration;
import app.geom.BundleDescriptor;
import app.geom.CurveFittingLayoutStageModel;
import app.geom.LayoutGraphModel;
import app.geom.MultiStageLayouter;
import app.geom.NodeLabelLayoutModel;
import app.geom.PointD;
import app.geom.Rect;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The radial layouter: one node in the middle, the others on circles around it, a circle a
 * layer. The center strategy picks the middle node: 0 one without in-edges, 1 one whose farthest
 * node is nearest, 2 one with the least sum of distances, 3 the first that the CENTER_KEY provider
 * marks (else as 1). Layering strategy 4 layers the nodes by their distance from the center; 1
 * follows the edges' directions first and takes the other nodes after. Each node reaches the
 * center through the node that found it; its children share its sector, at most the maximal
 * child sector size (degrees) wide, by their numbers of leaves; the center's share the circle. The circles lie the minimal layer
 * distance apart at least, and far enough out that the nodes on them keep the minimal node
 * distance; where node labels are considered, a node's labels count in its size. Edge routing strategy 1 draws edges straight, 5 as arcs about the center with a bend
 * every edge smoothing degrees; a default bundle descriptor that enables bundling makes every
 * edge outside the tree follow the tree between its ends, pulled straight by one less the
 * bundling strength. Each connected component is laid out alone.
 */
public class RadialSettings extends MultiStageLayouter {

    /**
     * Marks the nodes that center strategy 3 may put in the middle.
     */
    public static final Object CENTER_KEY = "RadialSettings.CENTER_KEY";

    /** How far a bundled edge runs to the right of its bundle where directions are considered. */
    private static final double DIRECTION_OFFSET = 3;

    private byte centerStrategy = 1;

    private byte layeringStrategy = 4;

    private double minimalLayerDistance = 100;

    private double minimalNodeDistance = 30;

    private double maximalChildSectorSize = 360;

    private byte edgeRoutingStrategy = 1;

    private double edgeSmoothing = 10;

    private boolean considerNodeLabels;

    private final BundleConfiguration bundleConfiguration = new BundleConfiguration();

    public RadialSettings() {
        // Each connected component is laid out on its own.
        setComponentsEnabled(true);
    }

    public byte getCenterStrategy() {
        return centerStrategy;
    }

    public void setCenterStrategy(byte strategy) {
        centerStrategy = strategy;
    }

    public byte getLayeringStrategy() {
        return layeringStrategy;
    }

    public void setLayeringStrategy(byte strategy) {
        layeringStrategy = strategy;
    }

    public double getMinimalLayerDistance() {
        return minimalLayerDistance;
    }

    public void setMinimalLayerDistance(double distance) {
        minimalLayerDistance = distance;
    }

    public double getMinimalNodeDistance() {
        return minimalNodeDistance;
    }

    public void setMinimalNodeDistance(double distance) {
        minimalNodeDistance = distance;
    }

    public double getMaximalChildSectorSize() {
        return maximalChildSectorSize;
    }

    public void setMaximalChildSectorSize(double degrees) {
        maximalChildSectorSize = degrees;
    }

    public byte getEdgeRoutingStrategy() {
        return edgeRoutingStrategy;
    }

    public void setEdgeRoutingStrategy(byte strategy) {
        edgeRoutingStrategy = strategy;
    }

    public double getEdgeSmoothing() {
        return edgeSmoothing;
    }

    public void setEdgeSmoothing(double degrees) {
        edgeSmoothing = degrees;
    }

    /**
     * Whether a node's labels count in its size, as far as they reach from its center, when the
     * circles are spaced.
     */
    public boolean isConsiderNodeLabels() {
        return considerNodeLabels;
    }

    public void setConsiderNodeLabels(boolean consider) {
        considerNodeLabels = consider;
    }

    public BundleConfiguration getBundleConfiguration() {
        return bundleConfiguration;
    }

    protected boolean canLayoutCore(LayoutGraphModel graph) {
        return true;
    }

    protected void layoutCore(LayoutGraphModel graph) {
        GraphNode[] nodes = graph.getNodeArray();
        int n = nodes.length;
        // At least one node is needed below, because order.get(order.size() - 1) reads the last
        // one.
        if (n == 0) {
            return;
        }
        GraphNode center = center(graph, nodes);
        int[] layer = new int[n];
        GraphNode[] parent = new GraphNode[n];
        List order = layers(center, nodes, layer, parent);
        // leaves below each node, then the sectors, from the center out
        int[] leaves = new int[n];
        // Runs through order backwards, deepest layer first, so every child adds its leaf count to
        // its parent before the parent passes its own count up. A center with children of 2 leaves
        // and 1 leaf gets 3.
        for (int i = order.size() - 1; i >= 0; i--) {
            GraphNode v = (GraphNode) order.get(i);
            // A node without children counts as one leaf. A parent already holds the sum of its
            // children, which is at least 1.
            leaves[v.index()] = Math.max(leaves[v.index()], 1);
            if (parent[v.index()] != null) {
                leaves[parent[v.index()].index()] += leaves[v.index()];
            }
        }
        double[] start = new double[n];
        double[] extent = new double[n];
        extent[center.index()] = 2 * Math.PI;
        double[] next = new double[n];
        boolean[] begun = new boolean[n];
        for (int i = 0; i < order.size(); i++) {
            GraphNode v = (GraphNode) order.get(i);
            GraphNode p = parent[v.index()];
            if (p != null) {
                // The center's children share the whole circle. Deeper children share at most
                // maximalChildSectorSize, and never more than the parent's own sector.
                double total = p == center ? extent[p.index()] : Math.min(extent[p.index()], Math.toRadians(maximalChildSectorSize));
                if (!begun[p.index()]) {
                    begun[p.index()] = true;
                    // The first child centres the span in the parent's sector. With a parent
                    // sector of 90° and a span of 60°, the children begin 15° into it.
                    next[p.index()] = start[p.index()] + (extent[p.index()] - total) / 2;
                }
                // Shares go by leaf count. A child with 2 of the parent's 3 leaves gets 2/3 of
                // total, and the children together fill total exactly.
                extent[v.index()] = total * leaves[v.index()] / leaves[p.index()];
                start[v.index()] = next[p.index()];
                next[p.index()] += extent[v.index()];
            }
        }
        // order is sorted by layer, so its last node is in the deepest layer.
        int layers = layer[((GraphNode) order.get(order.size() - 1)).index()] + 1;
        double[] diameter = new double[layers];
        double[] narrowest = new double[layers];
        // Layer 0 holds only the center, whose extent is the full circle.
        Arrays.fill(narrowest, 2 * Math.PI);
        for (int i = 0; i < n; i++) {
            int k = layer[i];
            diameter[k] = Math.max(diameter[k], diameter(graph, nodes[i]));
            narrowest[k] = Math.min(narrowest[k], extent[i]);
        }
        double[] radius = new double[layers];
        for (int k = 1; k < layers; k++) {
            // Two bounds apply. The circle must be far enough beyond the previous one, and its
            // chord over the narrowest sector, 2r·sin(θ/2), must fit diameter plus node distance.
            // For θ = 60°, diameter 40 and distance 30, the chord gives r ≥ 70. Capping θ at π
            // keeps the sine from shrinking again.
            radius[k] = Math.max(radius[k - 1] + Math.max(minimalLayerDistance, (diameter[k - 1] + diameter[k]) / 2 + minimalNodeDistance),
                    (diameter[k] + minimalNodeDistance) / (2 * Math.sin(Math.min(narrowest[k], Math.PI) / 2)));
        }
        for (int i = 0; i < n; i++) {
            // Each node sits in the middle of its sector. The center has radius 0 and so lands at
            // the origin.
            double angle = start[i] + extent[i] / 2;
            graph.setCenter(nodes[i], new PointD(radius[layer[i]] * Math.cos(angle), radius[layer[i]] * Math.sin(angle)));
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            route(graph, edges.getNode(), parent);
        }
    }

    /**
     * The node's diagonal or, where node labels are considered, twice the distance from its center
     * to the farthest corner of its labels, if that is more.
     */
    private double diameter(LayoutGraphModel graph, GraphNode node) {
        double diameter = Math.hypot(graph.getWidth(node), graph.getHeight(node));
        NodeLabelLayoutModel[] labels = considerNodeLabels ? graph.getNodeLabels(node) : new NodeLabelLayoutModel[0];
        PointD center = graph.getCenter(node);
        for (int i = 0; i < labels.length; i++) {
            Rect box = labels[i].getAbsoluteBox().getBounds();
            // Takes the farther side in each direction, so (dx, dy) reaches the label corner
            // farthest from the node's center.
            double dx = Math.max(Math.abs(box.getX() - center.x), Math.abs(box.getX() + box.getWidth() - center.x));
            double dy = Math.max(Math.abs(box.getY() - center.y), Math.abs(box.getY() + box.getHeight() - center.y));
            diameter = Math.max(diameter, 2 * Math.hypot(dx, dy));
        }
        return diameter;
    }

    private GraphNode center(LayoutGraphModel graph, GraphNode[] nodes) {
        Handle marked = graph.entryFor(CENTER_KEY);
        for (int i = 0; i < nodes.length; i++) {
            // Strategy 0 takes the first node with no in-edges and 3 the first marked node.
            // Otherwise 0 falls back to nodes[0], and 3 goes on as strategy 1.
            if (centerStrategy == 0 && nodes[i].inDegree() == 0 || centerStrategy == 3 && marked != null && marked.getBool(nodes[i])) {
                return nodes[i];
            }
        }
        if (centerStrategy == 0) {
            return nodes[0];
        }
        GraphNode best = nodes[0];
        double bestValue = Double.MAX_VALUE;
        // One full layering per candidate node, so the work grows with n times the size of the
        // graph.
        for (int i = 0; i < nodes.length; i++) {
            int[] layer = new int[nodes.length];
            // The candidate is layered with the same layering strategy as the final layout. A node
            // it cannot reach counts as layer 1 and never as far away.
            List order = layers(nodes[i], nodes, layer, new GraphNode[nodes.length]);
            double value = 0;
            for (int j = 0; j < nodes.length; j++) {
                // Strategy 2 sums the layers, every other strategy takes the largest. The strict <
                // below keeps the first node on ties.
                value = centerStrategy == 2 ? value + layer[j] : Math.max(value, layer[j]);
            }
            if (value < bestValue) {
                bestValue = value;
                best = nodes[i];
            }
        }
        return best;
    }

    /**
     * Layers the nodes from the center: by breadth-first search, for the hierarchical layering
     * first along the edges' directions; a node that the search cannot reach hangs at the center.
     * Returns the nodes in the order found, which is by layer.
     */
    private List layers(GraphNode center, GraphNode[] nodes, int[] layer, GraphNode[] parent) {
        List order = new ArrayList();
        boolean[] seen = new boolean[nodes.length];
        order.add(center);
        seen[center.index()] = true;
        // For the hierarchical layering, the first pass follows only the edges' directions.
        search(order, 0, seen, layer, parent, layeringStrategy == 1);
        if (layeringStrategy == 1) {
            // Starts again from 0, so the undirected neighbours of every node found so far are
            // taken as well.
            search(order, 0, seen, layer, parent, false);
        }
        for (int i = 0; i < nodes.length; i++) {
            if (!seen[i]) {
                seen[i] = true;
                // A node no search reached hangs directly under the center, and the nodes reached
                // from it follow it outward.
                layer[i] = 1;
                parent[i] = center;
                int from = order.size();
                order.add(nodes[i]);
                search(order, from, seen, layer, parent, false);
            }
        }
        // by layer, as the hierarchical layering and hung nodes may leave them out of order
        GraphNode[] sorted = (GraphNode[]) order.toArray(new GraphNode[order.size()]);
        final int[] layers = layer;
        // The sort of an object array is stable, so nodes keep their found order within a layer. A
        // parent always stays ahead of its children, which the sector pass relies on.
        Arrays.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                return Integer.compare(layers[((GraphNode) a).index()], layers[((GraphNode) b).index()]);
            }
        });
        return Arrays.asList(sorted);
    }

    private static void search(List order, int from, boolean[] seen, int[] layer, GraphNode[] parent, boolean directed) {
        // order grows during the loop and so serves as the breadth-first queue.
        for (int i = from; i < order.size(); i++) {
            GraphNode v = (GraphNode) order.get(i);
            for (Cursor2 next = directed ? v.successors() : v.neighbors(); next.hasNode(); next.advance()) {
                GraphNode w = next.getOwner();
                if (!seen[w.index()]) {
                    seen[w.index()] = true;
                    layer[w.index()] = layer[v.index()] + 1;
                    parent[w.index()] = v;
                    order.add(w);
                }
            }
        }
    }

    private void route(LayoutGraphModel graph, TreeEntry edge, GraphNode[] parent) {
        GraphNode u = edge.getStartNode(), v = edge.getEndNode();
        LinkedMap bends = new LinkedMap();
        PointD pu = graph.getCenter(u), pv = graph.getCenter(v);
        BundleDescriptor bundle = bundleConfiguration.getDefaultBundleDescriptor();
        // Loops and tree edges, from a parent to its child, are not bundled.
        if (bundle != null && bundle.isBundlingEnabled() && !edge.isLoop() && parent[u.index()] != v && parent[v.index()] != u) {
            List path = treePath(u, v, parent);
            double s = bundleConfiguration.getBundlingStrength();
            for (int i = 1; i < path.size() - 1; i++) {
                PointD p = graph.getCenter((GraphNode) path.get(i));
                // t is the share of the way along the straight line. Each bend takes s of the tree
                // node and 1 - s of the line point: for s = 0.75, a tree node at (100, 0) and a
                // line point at (0, 0) give (75, 0).
                double t = (double) i / (path.size() - 1);
                bends.add(new PointD(s * p.x + (1 - s) * (pu.x + (pv.x - pu.x) * t), s * p.y + (1 - s) * (pu.y + (pv.y - pu.y) * t)));
            }
            bends = shapeBundle(bends, pu, pv, bundle);
        } else if (edgeRoutingStrategy == 5 && !edge.isLoop()) {
            double ru = Math.hypot(pu.x, pu.y), rv = Math.hypot(pv.x, pv.y);
            double au = Math.atan2(pu.y, pu.x), turn = Math.atan2(pv.y, pv.x) - au;
            // Brings the turn into [-π, π], so the arc goes the shorter way round.
            turn = turn > Math.PI ? turn - 2 * Math.PI : turn < -Math.PI ? turn + 2 * Math.PI : turn;
            // No arc when an end lies at the center, where the angle means nothing. The step is at
            // least 1°. A 90° turn with smoothing 10 gives 9 steps and 8 bends.
            int steps = ru == 0 || rv == 0 ? 0 : (int) (Math.abs(turn) / Math.toRadians(Math.max(edgeSmoothing, 1)));
            for (int i = 1; i < steps; i++) {
                double t = (double) i / steps;
                double r = ru + (rv - ru) * t, a = au + turn * t;
                bends.add(new PointD(r * Math.cos(a), r * Math.sin(a)));
            }
        }
        graph.setPoints(edge, bends);
        // Both ends are set to attach at the node centers.
        graph.setSourceOffset(edge, PointD.ORIGIN);
        graph.setTargetOffset(edge, PointD.ORIGIN);
        // Curve fitting runs only on edges that have bends.
        if (bundle != null && bundle.isBundlingEnabled() && bundle.isBezierFittingEnabled() && !bends.isEmpty()) {
            new CurveFittingLayoutStageModel().fitEdge(graph, edge);
        }
    }

    /**
     * The bends of a bundled route from pu to pv, smoothed by the bundling quality (each bend moves
     * that share of the way to the middle of its neighbours) and, where the descriptor considers
     * directions, moved a little to the right of the edge's direction, so that edges of opposite
     * directions in one bundle run side by side.
     */
    private LinkedMap shapeBundle(LinkedMap bends, PointD pu, PointD pv, BundleDescriptor bundle) {
        PointD[] p = new PointD[bends.size() + 2];
        p[0] = pu;
        p[p.length - 1] = pv;
        for (int i = 1; i < p.length - 1; i++) {
            p[i] = (PointD) bends.get(i - 1);
        }
        double q = bundleConfiguration.getBundlingQuality();
        // At least 1, so that coincident ends do not divide by zero.
        double length = Math.max(Math.hypot(pv.x - pu.x, pv.y - pu.y), 1);
        // (-dy, dx) is as long as pu to pv, so dividing by length moves each bend DIRECTION_OFFSET
        // across the edge's direction.
        double shift = bundle.isDirectionConsiderationEnabled() ? DIRECTION_OFFSET / length : 0;
        LinkedMap result = new LinkedMap();
        for (int i = 1; i < p.length - 1; i++) {
            // Smoothing reads the unsmoothed neighbours in p, so the result does not depend on the
            // order of the bends.
            double x = (1 - q) * p[i].x + q * (p[i - 1].x + p[i + 1].x) / 2;
            double y = (1 - q) * p[i].y + q * (p[i - 1].y + p[i + 1].y) / 2;
            result.add(new PointD(x - shift * (pv.y - pu.y), y + shift * (pv.x - pu.x)));
        }
        return result;
    }

    /**
     * The nodes on the tree from u up to the first node that v also reaches, and down to v.
     */
    private static List treePath(GraphNode u, GraphNode v, GraphNode[] parent) {
        List up = new ArrayList();
        Set above = new HashSet();
        // u and all its ancestors up to the center, whose parent is null.
        for (GraphNode w = u; w != null; w = parent[w.index()]) {
            up.add(w);
            above.add(w);
        }
        List down = new ArrayList();
        GraphNode w = v;
        // Climbs from v to its first ancestor that is also an ancestor of u. The center ends every
        // climb, so the loop always stops.
        while (!above.contains(w)) {
            down.add(0, w);
            w = parent[w.index()];
        }
        // From u up to that meeting node, then down to v. down never holds the meeting node, so it
        // appears once.
        List path = new ArrayList(up.subList(0, up.indexOf(w) + 1));
        path.addAll(down);
        return path;
    }
}
