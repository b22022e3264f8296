package app.layout.hierarchic;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.MultiStageLayouter;
import app.geom.PointD;
import app.layout.EdgeKeys;
import app.layout.hierarchic.config.EdgeDescriptor;
import app.layout.hierarchic.config.NodePlacement;
import app.layout.hierarchic.config.RoutingStyle;
import app.layout.hierarchic.config.SequenceConstraints;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.TreeEntry;
import hierarchic.layout.LayerContext;
import hierarchic.layout.NodeOrderer;
import hierarchic.layout.core.GraphLayerer;
import hierarchic.layout.core.TopologicalLayerer;
import layout.hierarchic.sequencing.ConstraintApplier;
import layout.hierarchic.sequencing.ItemProvider;
import layout.hierarchic.sequencing.Layers;
import layout.hierarchic.sequencing.RowItem;
import layout.hierarchic.sequencing.SequenceOrdering;
import layout.hierarchic.sequencing.SpacingProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays a directed graph out in layers from top to bottom, so that edges point downwards. The
 * layerer assigns the layers and names the edges to reverse (by default those that close cycles);
 * edges that span several layers get a bend in each layer between; the nodes of each layer are
 * ordered against crossings, then sequence constraints are applied; the edges get ports, the
 * nodes coordinates, and the edges routes through their bends, as polylines or orthogonal. Edges
 * between nodes of one layer run straight from side to side. The stages of the base class (self
 * loops, orientation, ...) run around this.
 */
public class LayeredLayouter extends MultiStageLayouter {

    private static final double NODE_DISTANCE = 20;

    private static final double LAYER_DISTANCE = 20;

    private final EdgeDescriptor edgeDescriptor = new EdgeDescriptor();

    private final NodePlacement nodePlacement = new NodePlacement();

    private GraphLayerer layerer = new TopologicalLayerer();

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

    /**
     * Sequence constraints for the given graph, which the layouter keeps until they are disposed.
     */
    public SequenceConstraints createSequenceConstraints(LayoutGraphModel graph) {
        return new SequenceConstraints(graph);
    }

    protected boolean canLayoutCore(LayoutGraphModel graph) {
        return true;
    }

    protected void layoutCore(LayoutGraphModel graph) {
        ItemProvider items = new ItemProvider();
        Handle sourceGroups = graph.entryFor(EdgeKeys.SOURCE_GROUP_KEY);
        Handle targetGroups = graph.entryFor(EdgeKeys.TARGET_GROUP_KEY);
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            items.addEdge(edge, sourceGroups == null ? null : sourceGroups.get(edge), targetGroups == null ? null : targetGroups.get(edge));
        }
        Layers inputLayers = new Layers();
        layerer.doLayout(graph, inputLayers, items);

        // the work graph: a node for each input node, a bend node in each layer an edge passes
        DefaultLayoutGraphModel work = new DefaultLayoutGraphModel();
        Layers layers = new Layers();
        Map copies = new HashMap();
        Map layerOf = new HashMap();
        for (int i = 0; i < inputLayers.size(); i++) {
            RowItem row = layers.add();
            for (ListLink link = inputLayers.get(i).getNodeList().firstLink(); link != null; link = link.getNext()) {
                GraphNode node = (GraphNode) link.getValue();
                GraphNode copy = work.createNode();
                work.setSize(copy, graph.getWidth(node), graph.getHeight(node));
                items.addNode(copy, node, null, row);
                copies.put(node, copy);
                layerOf.put(node, Integer.valueOf(i));
            }
        }
        Map chains = new HashMap();
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            int from = ((Integer) layerOf.get(edge.getStartNode())).intValue();
            int to = ((Integer) layerOf.get(edge.getEndNode())).intValue();
            if (from == to) {
                continue;
            }
            boolean reversed = items.getNodeItem(edge).isReversed();
            GraphNode top = (GraphNode) copies.get(reversed ? edge.getEndNode() : edge.getStartNode());
            GraphNode bottom = (GraphNode) copies.get(reversed ? edge.getStartNode() : edge.getEndNode());
            int span = Math.abs(to - from);
            TreeEntry[] chain = new TreeEntry[span];
            GraphNode last = top;
            for (int i = 0; i < span; i++) {
                GraphNode next = bottom;
                if (i < span - 1) {
                    next = work.createNode();
                    work.setSize(next, 0, 0);
                    items.addNode(next, null, edge, layers.get(Math.min(from, to) + i + 1));
                }
                chain[i] = work.createEdge(last, next);
                items.addReplacement(chain[i], edge, i == 0 || i == span - 1);
                last = next;
            }
            chains.put(edge, chain);
        }

        new NodeOrderer().sequence(work, layers);
        Handle constraints = graph.entryFor(SequenceConstraints.KEY);
        if (constraints != null) {
            ((ConstraintApplier) constraints.get(graph)).apply(work, items, layers, inputLayers);
        }
        items.updatePositions(layers);

        new SequenceOrdering(work, layers).assignPorts(work, graph, layers, items);
        SpacingProvider spacing = SequenceOrdering.createSpacing();
        spacing.computeSlacks(work, layers, items);
        new LayerContext(work).place(layers, items, spacing, NODE_DISTANCE, edgeDescriptor.getMinimumDistance(),
                Math.max(LAYER_DISTANCE, edgeDescriptor.getMinimumLength()), nodePlacement.getLayerAlignment());
        spacing.reset(work, layers, items);

        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode copy = (GraphNode) copies.get(nodes.getOwner());
            graph.setLocation(nodes.getOwner(), work.getX(copy), work.getY(copy));
        }
        route(graph, work, layers, items, chains);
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
                for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.getPrevious()) {
                    edges.add(edge);
                }
            }
            TreeEntry[] sorted = (TreeEntry[]) edges.toArray(new TreeEntry[edges.size()]);
            Arrays.sort(sorted, order);
            for (int j = 0; j < sorted.length; j++) {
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
                double direction = Math.signum(graph.getCenterX(target) - graph.getCenterX(source));
                graph.setSourceOffset(edge, new PointD(direction * graph.getWidth(source) / 2, 0));
                graph.setTargetOffset(edge, new PointD(-direction * graph.getWidth(target) / 2, 0));
                graph.setPoints(edge, points);
                continue;
            }
            points.add(work.getSourcePoint(chain[0]));
            for (int i = 0; i < chain.length; i++) {
                GraphNode from = chain[i].getStartNode();
                int layer = items.getLayerItem(from).getLayer();
                if (i > 0) {
                    addPoint(points, work.getCenterX(from), tops[layer]);
                    addPoint(points, work.getCenterX(from), bottoms[layer]);
                }
                double end = i == chain.length - 1 ? work.getTargetPoint(chain[i]).x : work.getCenterX(chain[i].getEndNode());
                double start = ((PointD) points.lastLink().getValue()).x;
                if (orthogonal && start != end) {
                    int channel = ((Integer) channels.get(chain[i])).intValue();
                    double y = bottoms[layer] + (tops[layer + 1] - bottoms[layer]) * channel / (counts[layer] + 1);
                    addPoint(points, start, y);
                    addPoint(points, end, y);
                }
            }
            points.add(work.getTargetPoint(chain[chain.length - 1]));
            if (items.getNodeItem(edge).isReversed()) {
                Collections.reverse(points);
            }
            graph.setSourcePoint(edge, (PointD) points.removeCell(points.firstLink()));
            graph.setTargetPoint(edge, (PointD) points.removeCell(points.lastLink()));
            graph.setPoints(edge, points);
        }
    }

    private static void addPoint(LinkedMap points, double x, double y) {
        PointD last = (PointD) points.lastLink().getValue();
        if (last.x != x || last.y != y) {
            points.add(new PointD(x, y));
        }
    }
}
