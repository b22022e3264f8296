package app.layout.hierarchic;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.MultiStageLayouter;
import app.geom.PointD;
import app.layout.EdgeKeys;
import app.layout.hierarchic.config.EdgeDescriptor;
import app.layout.hierarchic.config.LayerConstraints;
import app.layout.hierarchic.config.NodePlacement;
import app.layout.hierarchic.config.RoutingStyle;
import app.layout.hierarchic.config.SequenceConstraints;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.TreeEntry;
import hierarchic.layout.GivenLayersLayerer;
import hierarchic.layout.LayerContext;
import hierarchic.layout.NodeOrderer;
import hierarchic.layout.core.GraphLayerer;
import hierarchic.layout.core.TopologicalLayerer;
import layout.hierarchic.sequencing.ColorItem;
import layout.hierarchic.sequencing.ConstraintApplier;
import layout.hierarchic.sequencing.ItemProvider;
import layout.hierarchic.sequencing.Layers;
import layout.hierarchic.sequencing.RowItem;
import layout.hierarchic.sequencing.SequenceOrdering;
import layout.hierarchic.sequencing.SpacingProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lays a directed graph out in layers from top to bottom, so that edges point downwards. The
 * layerer assigns the layers and names the edges to reverse (by default those that close cycles);
 * edges that span several layers get a bend in each layer between; the nodes of each layer are
 * ordered against crossings, then sequence constraints are applied; the edges get ports, the
 * nodes coordinates, and the edges routes through their bends, as polylines or orthogonal. Edges
 * between nodes of one layer run straight from side to side. The stages of the base class (self
 * loops, orientation, ...) run around this. Where the graph carries incremental hints (see
 * IncrementalHints) the layout is incremental; where it carries layer ids under
 * GivenLayersLayerer's key (see LayerConstraints) those give the layers.
 */
public class LayeredLayouter extends MultiStageLayouter {

    /**
     * The least horizontal gap between neighbours in a layer, passed to node placement.
     */
    private static final double NODE_DISTANCE = 20;

    /**
     * The least layer distance; the edge descriptor's minimum length can only raise it.
     */
    private static final double LAYER_DISTANCE = 20;

    private final EdgeDescriptor edgeDescriptor = new EdgeDescriptor();

    private NodePlacement nodePlacement = new NodePlacement();

    private GraphLayerer layerer = new TopologicalLayerer();

    private NodeOrderer sequencer = new NodeOrderer();

    private PortAllocator portAllocator = new PortAllocator();

    private PortConstraintOptimizer portConstraintOptimizer;

    private SpacingProvider drawingDistanceCalculator = SequenceOrdering.createSpacing();

    /**
     * Long.MAX_VALUE means no limit. layoutCore then passes it on as the deadline rather than
     * adding it to the clock, which would overflow.
     */
    private long maximalDuration = Long.MAX_VALUE;

    private double gridSpacing;

    private final Map algorithmProperties = new HashMap();

    public EdgeDescriptor getEdgeDescriptor() {
        return edgeDescriptor;
    }

    public NodePlacement getNodePlacement() {
        return nodePlacement;
    }

    public GraphLayerer getLayerer() {
        return layerer;
    }

    public void setLayerer(GraphLayerer layerer) {
        this.layerer = layerer;
    }

    public void setNodePlacement(NodePlacement nodePlacement) {
        this.nodePlacement = nodePlacement;
    }

    public NodeOrderer getSequencer() {
        return sequencer;
    }

    public void setSequencer(NodeOrderer sequencer) {
        this.sequencer = sequencer;
    }

    public PortAllocator getPortAllocator() {
        return portAllocator;
    }

    public void setPortAllocator(PortAllocator portAllocator) {
        this.portAllocator = portAllocator;
    }

    public PortConstraintOptimizer getPortConstraintOptimizer() {
        return portConstraintOptimizer;
    }

    public void setPortConstraintOptimizer(PortConstraintOptimizer optimizer) {
        portConstraintOptimizer = optimizer;
    }

    /**
     * The distances that neighbours in a layer keep.
     */
    public SpacingProvider getDrawingDistanceCalculator() {
        return drawingDistanceCalculator;
    }

    public void setDrawingDistanceCalculator(SpacingProvider calculator) {
        drawingDistanceCalculator = calculator;
    }

    /**
     * How long, in milliseconds, the ordering of the layers may go on improving.
     */
    public long getMaximalDuration() {
        return maximalDuration;
    }

    public void setMaximalDuration(long maximalDuration) {
        this.maximalDuration = maximalDuration;
    }

    /**
     * The grid that the nodes and bends are put on from left to right, or 0 for none.
     */
    public double getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(double gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    /**
     * Settings that a caller keeps with the layouter, by key.
     */
    public Object getAlgorithmProperty(Object key) {
        return algorithmProperties.get(key);
    }

    public void setAlgorithmProperty(Object key, Object value) {
        algorithmProperties.put(key, value);
    }

    public IncrementalHints createIncrementalHints() {
        return new IncrementalHints();
    }

    public LayerConstraints createLayerConstraints(Graph2 graph) {
        return new LayerConstraints(graph);
    }

    /**
     * Sequence constraints for the given graph, which the layouter keeps until they are disposed.
     */
    public SequenceConstraints createSequenceConstraints(LayoutGraphModel graph) {
        return new SequenceConstraints(graph);
    }

    public boolean canLayoutCore(LayoutGraphModel graph) {
        return true;
    }

    public void layoutCore(LayoutGraphModel graph) {
        ItemProvider items = new ItemProvider();
        // Every edge is registered with its source and target group, or with null where the graph
        // carries no group data.
        Handle sourceGroups = graph.entryFor(EdgeKeys.SOURCE_GROUP_KEY);
        Handle targetGroups = graph.entryFor(EdgeKeys.TARGET_GROUP_KEY);
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            items.addEdge(edge, sourceGroups == null ? null : sourceGroups.get(edge), targetGroups == null ? null : targetGroups.get(edge));
        }
        Layers inputLayers = new Layers();
        Handle hints = graph.entryFor(IncrementalHints.INCREMENTAL_HINTS_KEY);
        // Hints take precedence over layer ids already on the graph. The sketched ids are
        // registered under the same key only for this one run, then removed and their map
        // disposed.
        if (hints != null) {
            DoubleMap ids = sketchLayers(graph, hints);
            graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
            new GivenLayersLayerer().doLayout(graph, inputLayers, items);
            graph.removeDataProvider(GivenLayersLayerer.layerIdKey);
            graph.disposeNodeMap(ids);
        } else if (graph.entryFor(GivenLayersLayerer.layerIdKey) != null) {
            new GivenLayersLayerer().doLayout(graph, inputLayers, items);
        } else {
            // Otherwise the configured layerer chooses the layers and marks the edges to reverse.
            layerer.doLayout(graph, inputLayers, items);
        }

        // the work graph: a node for each input node, a bend node in each layer an edge passes
        DefaultLayoutGraphModel work = new DefaultLayoutGraphModel();
        Layers layers = new Layers();
        Map copies = new HashMap();
        Map layerOf = new HashMap();
        // Row i of layers mirrors row i of inputLayers; SequenceConstraints.apply finds its rows
        // by that index.
        for (int i = 0; i < inputLayers.size(); i++) {
            RowItem row = layers.add();
            for (ListLink link = inputLayers.get(i).getNodeList().firstLink(); link != null; link = link.getNext()) {
                GraphNode node = (GraphNode) link.getValue();
                GraphNode copy = work.createNode();
                work.setSize(copy, graph.getWidth(node), graph.getHeight(node));
                // The item ties the copy to its input node; bend nodes instead carry their edge.
                items.addNode(copy, node, null, row);
                copies.put(node, copy);
                layerOf.put(node, Integer.valueOf(i));
            }
        }
        Map chains = new HashMap();
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            // Both ends of every edge must have been put in a layer by the layerer, or these
            // lookups fail.
            int from = ((Integer) layerOf.get(edge.getStartNode())).intValue();
            int to = ((Integer) layerOf.get(edge.getEndNode())).intValue();
            // Edges within one layer get no chain; route draws them from side to side.
            if (from == to) {
                continue;
            }
            // Chains always run from the upper end to the lower one; route turns a reversed edge's
            // points round at the end.
            boolean reversed = items.getNodeItem(edge).isReversed();
            GraphNode top = (GraphNode) copies.get(reversed ? edge.getEndNode() : edge.getStartNode());
            GraphNode bottom = (GraphNode) copies.get(reversed ? edge.getStartNode() : edge.getEndNode());
            // An edge between layers 1 and 4 has span 3: three work edges through bend nodes in
            // layers 2 and 3.
            int span = Math.abs(to - from);
            TreeEntry[] chain = new TreeEntry[span];
            GraphNode last = top;
            for (int i = 0; i < span; i++) {
                GraphNode next = bottom;
                // The last segment ends at the real lower node; each earlier one ends at a new
                // zero-size bend node one layer further down.
                if (i < span - 1) {
                    next = work.createNode();
                    work.setSize(next, 0, 0);
                    items.addNode(next, null, edge, layers.get(Math.min(from, to) + i + 1));
                }
                chain[i] = work.createEdge(last, next);
                // The flag marks the segments that touch a real node; with span 1 the single
                // segment is both first and last.
                items.addReplacement(chain[i], edge, i == 0 || i == span - 1);
                last = next;
            }
            chains.put(edge, chain);
        }

        // An incremental layout sorts each layer by the old x coordinates instead of ordering it
        // against crossings.
        if (hints != null) {
            sketchOrder(graph, work, layers, items, hints);
        } else {
            // The deadline is fixed here, just before ordering starts.
            sequencer.setDeadline(maximalDuration == Long.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() + maximalDuration);
            sequencer.sequence(work, layers);
        }
        Handle constraints = graph.entryFor(SequenceConstraints.KEY);
        // Sequence constraints run after ordering, so they override the order it chose.
        if (constraints != null) {
            ((ConstraintApplier) constraints.get(graph)).apply(work, items, layers, inputLayers);
        }
        // Positions must be refreshed after the last reorder, constraints included, and before
        // ports and placement read them.
        items.updatePositions(layers);
        if (portConstraintOptimizer != null) {
            portConstraintOptimizer.optimizeAfterSequencing(graph, layers, items);
        }

        portAllocator.assignPorts(work, graph, layers, items);
        SpacingProvider spacing = drawingDistanceCalculator;
        // Slacks are computed for placement only and reset right after it.
        spacing.computeSlacks(work, layers, items);
        // With a minimum length of 35 the layer distance is 35; with 10 it stays 20.
        new LayerContext(work).place(layers, items, spacing, NODE_DISTANCE, edgeDescriptor.getMinimumDistance(),
                Math.max(LAYER_DISTANCE, edgeDescriptor.getMinimumLength()), nodePlacement.getLayerAlignment());
        spacing.reset(work, layers, items);
        // Snapping runs after placement, so it can only widen gaps.
        if (gridSpacing > 0) {
            snapToGrid(work, layers);
        }

        // Only input nodes get locations; bend nodes stay in the work graph and become route
        // points.
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode copy = (GraphNode) copies.get(nodes.getOwner());
            graph.setLocation(nodes.getOwner(), work.getX(copy), work.getY(copy));
        }
        // Routing needs the input nodes' new locations, because edges within one layer are drawn
        // from their centres.
        route(graph, work, layers, items, chains);
    }

    /**
     * Moves the nodes of each layer, from left to right, to the next multiple of the grid spacing,
     * never less than the node before them moved, so that no gap shrinks.
     */
    private void snapToGrid(LayoutGraphModel work, Layers layers) {
        for (int i = 0; i < layers.size(); i++) {
            // The shift starts again at 0 in each layer.
            double shift = 0;
            for (ListLink link = layers.get(i).getNodeList().firstLink(); link != null; link = link.getNext()) {
                GraphNode node = (GraphNode) link.getValue();
                double x = work.getX(node);
                // With grid 10 and nodes at x 3 and 25, the first moves to 10 (shift 7) and the
                // second from 32 to 40. Their gap of 22 becomes 30.
                double snapped = Math.ceil((x + shift) / gridSpacing) * gridSpacing;
                shift = snapped - x;
                work.setLocation(node, snapped, work.getY(node));
            }
        }
    }

    /**
     * Layer ids for an incremental layout: the nodes that keep their layer get even ids, in the
     * order of their coordinates, nodes that overlap vertically sharing one; a node that gets a new
     * layer goes to the layer below its lowest predecessor with an id, else above its highest
     * successor with one, else to the top.
     */
    private static DoubleMap sketchLayers(LayoutGraphModel graph, Handle hints) {
        DoubleMap ids = graph.createNodeMap();
        List kept = new ArrayList();
        List open = new ArrayList();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            (IncrementalHint.newLayer(hints.get(nodes.getOwner())) ? open : kept).add(nodes.getOwner());
        }
        final LayoutGraphModel g = graph;
        // Kept nodes are sorted by top y.
        Collections.sort(kept, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(g.getY((GraphNode) a), g.getY((GraphNode) b));
            }
        });
        Map known = new HashMap();
        // Starts at -2, so the first group gets id 0.
        int id = -2;
        double bottom = -Double.MAX_VALUE;
        for (int i = 0; i < kept.size(); i++) {
            GraphNode node = (GraphNode) kept.get(i);
            // A node whose top is at or below the group's lowest bottom opens the next id. For
            // example, nodes at y 0 and 20 (height 30) share id 0, and a node at y 60 gets id 2.
            if (graph.getY(node) >= bottom) {
                id += 2;
                bottom = -Double.MAX_VALUE;
            }
            bottom = Math.max(bottom, graph.getY(node) + graph.getHeight(node));
            known.put(node, Integer.valueOf(id));
        }
        // Each pass places every open node that has a neighbour with an id. If a pass has placed
        // none by its last node, that node goes to 0, so the loop always ends.
        while (!open.isEmpty()) {
            boolean progress = false;
            for (int i = 0; i < open.size(); i++) {
                GraphNode node = (GraphNode) open.get(i);
                Integer below = null;
                Integer above = null;
                for (EdgeIterator edges = node.inEdges(); edges.hasNode(); edges.advance()) {
                    // below is the highest id among the predecessors with one.
                    below = max(below, (Integer) known.get(edges.getNode().getStartNode()));
                }
                for (EdgeIterator edges = node.outEdges(); edges.hasNode(); edges.advance()) {
                    Integer successor = (Integer) known.get(edges.getNode().getEndNode());
                    // above is the lowest id among the successors with one.
                    above = above == null || successor != null && successor.intValue() < above.intValue() ? successor : above;
                }
                if (below != null || above != null || !progress && i == open.size() - 1) {
                    // A predecessor wins over a successor. below + 2 is the id of the next kept
                    // group, so the node joins it rather than getting a layer of its own.
                    int layer = below != null ? below.intValue() + 2 : above != null ? above.intValue() - 2 : 0;
                    known.put(node, Integer.valueOf(layer));
                    open.remove(i--);
                    progress = true;
                }
            }
        }
        for (Iterator it = known.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            ids.setInt(entry.getKey(), ((Integer) entry.getValue()).intValue());
        }
        return ids;
    }

    /**
     * Null counts as missing, so the other value is returned.
     */
    private static Integer max(Integer a, Integer b) {
        return a == null || b != null && b.intValue() > a.intValue() ? b : a;
    }

    /**
     * Orders the layers of an incremental layout by the x that each node had: the nodes that keep
     * their place by their own centre, the others by the mean centre of their neighbours that keep
     * theirs (at the right end without such), the bends of an edge between the keys of its ends.
     */
    private static void sketchOrder(LayoutGraphModel graph, LayoutGraphModel work, Layers layers, ItemProvider items, Handle hints) {
        final Map keys = new HashMap();
        Map nodeKeys = new HashMap();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            double key = graph.getCenterX(node);
            // A node hinted to need a new place is keyed by the mean centre of its neighbours that
            // keep their place.
            if (IncrementalHint.newPlace(hints.get(node))) {
                double sum = 0;
                int count = 0;
                for (EdgeIterator edges = node.edges(); edges.hasNode(); edges.advance()) {
                    GraphNode other = edges.getNode().getOtherNode(node);
                    if (!IncrementalHint.newPlace(hints.get(other))) {
                        sum += graph.getCenterX(other);
                        count++;
                    }
                }
                // Double.MAX_VALUE puts a node without such neighbours at the right end of its
                // layer.
                key = count > 0 ? sum / count : Double.MAX_VALUE;
            }
            nodeKeys.put(node, Double.valueOf(key));
        }
        for (Cursor2 nodes = work.nodes(); nodes.hasNode(); nodes.advance()) {
            ColorItem item = items.getLayerItem(nodes.getOwner());
            double key;
            // Copies of input nodes use their node's key; bend nodes have no node and use their
            // edge's.
            if (item.getNode() != null) {
                key = ((Double) nodeKeys.get(item.getNode())).doubleValue();
            } else {
                TreeEntry edge = item.getEdge();
                double from = ((Double) nodeKeys.get(edge.getStartNode())).doubleValue();
                double to = ((Double) nodeKeys.get(edge.getEndNode())).doubleValue();
                // Ends keyed 100 and 300 put the edge's bends at 200.
                key = (from + to) / 2;
            }
            keys.put(nodes.getOwner(), Double.valueOf(key));
        }
        for (int i = 0; i < layers.size(); i++) {
            GraphNode[] row = (GraphNode[]) layers.get(i).getNodeList().toArray(new GraphNode[0]);
            // Arrays.sort is stable for objects, so equal keys keep their current order.
            Arrays.sort(row, new Comparator() {
                public int compare(Object a, Object b) {
                    return ((Double) keys.get(a)).compareTo((Double) keys.get(b));
                }
            });
            // The layer's list is rebuilt in the sorted order.
            layers.get(i).getNodeList().clear();
            layers.get(i).getNodeList().addAll(Arrays.asList(row));
        }
    }

    /**
     * Gives each input edge the route of its chain in the work graph, turned round for a reversed
     * edge; a bend node is passed vertically through its layer's band. Orthogonal routes change x
     * only in the gap below a layer, each edge of the gap at its own height.
     */
    private void route(LayoutGraphModel graph, LayoutGraphModel work, Layers layers, ItemProvider items, Map chains) {
        double[] tops = new double[layers.size()];
        double[] bottoms = new double[layers.size()];
        int[] counts = new int[layers.size()];
        Map channels = new HashMap();
        Comparator order = SequenceOrdering.createChannelOrder(work);
        for (int i = 0; i < layers.size(); i++) {
            tops[i] = Double.MAX_VALUE;
            bottoms[i] = -Double.MAX_VALUE;
            List edges = new LinkedMap();
            for (ListLink link = layers.get(i).getNodeList().firstLink(); link != null; link = link.getNext()) {
                GraphNode node = (GraphNode) link.getValue();
                tops[i] = Math.min(tops[i], work.getY(node));
                bottoms[i] = Math.max(bottoms[i], work.getY(node) + work.getHeight(node));
                // A work edge always leaves its layer downwards, so these are exactly the edges
                // that cross the gap below layer i.
                for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                    edges.add(edge);
                }
            }
            TreeEntry[] sorted = (TreeEntry[]) edges.toArray(new TreeEntry[edges.size()]);
            Arrays.sort(sorted, order);
            for (int j = 0; j < sorted.length; j++) {
                // Channels are numbered from 1, so no edge runs on the edge of the gap.
                channels.put(sorted[j], Integer.valueOf(j + 1));
            }
            counts[i] = sorted.length;
        }
        boolean orthogonal = edgeDescriptor.getRoutingStyle().getStyle() == RoutingStyle.ORTHOGONAL;
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            TreeEntry[] chain = (TreeEntry[]) chains.get(edge);
            LinkedMap points = new LinkedMap();
            if (chain == null) {
                // within one layer: from side to facing side
                GraphNode source = edge.getStartNode();
                GraphNode target = edge.getEndNode();
                // signum is 0 when the centres share an x; both ends then sit at the centres.
                double direction = Math.signum(graph.getCenterX(target) - graph.getCenterX(source));
                graph.setSourceOffset(edge, new PointD(direction * graph.getWidth(source) / 2, 0));
                graph.setTargetOffset(edge, new PointD(-direction * graph.getWidth(target) / 2, 0));
                // An empty list: the edge has no bends.
                graph.setPoints(edge, points);
                continue;
            }
            points.add(work.getSourcePoint(chain[0]));
            for (int i = 0; i < chain.length; i++) {
                GraphNode from = chain[i].getStartNode();
                int layer = items.getLayerItem(from).getLayer();
                // A bend node is passed vertically at its centre from the top to the bottom of its
                // layer's band.
                if (i > 0) {
                    addPoint(points, work.getCenterX(from), tops[layer]);
                    addPoint(points, work.getCenterX(from), bottoms[layer]);
                }
                // The last segment ends at the target port; earlier ones end at the next bend
                // node's centre.
                double end = i == chain.length - 1 ? work.getTargetPoint(chain[i]).x : work.getCenterX(chain[i].getEndNode());
                double start = ((PointD) points.lastLink().getValue()).x;
                // A polyline segment adds no point here and runs straight to the next one.
                if (orthogonal && start != end) {
                    int channel = ((Integer) channels.get(chain[i])).intValue();
                    // Layer + 1 exists, since the segment leaves layer downwards. With the gap
                    // from 100 to 140 and 3 edges, channels 1, 2 and 3 run at y 110, 120 and 130.
                    double y = bottoms[layer] + (tops[layer + 1] - bottoms[layer]) * channel / (counts[layer] + 1);
                    addPoint(points, start, y);
                    addPoint(points, end, y);
                }
            }
            points.add(work.getTargetPoint(chain[chain.length - 1]));
            // Reversing the points makes a reversed edge's route run from its source to its
            // target.
            if (items.getNodeItem(edge).isReversed()) {
                Collections.reverse(points);
            }
            // The first and last points become the port points; the rest stay as bends.
            graph.setSourcePoint(edge, (PointD) points.removeCell(points.firstLink()));
            graph.setTargetPoint(edge, (PointD) points.removeCell(points.lastLink()));
            graph.setPoints(edge, points);
        }
    }

    private static void addPoint(LinkedMap points, double x, double y) {
        PointD last = (PointD) points.lastLink().getValue();
        // Repeated points are dropped, for instance when a bend already lies at the x where a
        // segment starts.
        if (last.x != x || last.y != y) {
            points.add(new PointD(x, y));
        }
    }
}
