package layout.hierarchic.sequencing;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.layout.EdgeGroup;
import app.layout.EdgeKeys;
import app.layout.PortSpec;
import app.treemap.Cursor2;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.ListLink;
import app.treemap.TreeEntry;
import hierarchic.layout.PortLabelStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The order that sequencing gave the nodes of a layered layout's work graph, and what rests on it:
 * the ports of the edges, the spacing of neighbours and the order of the edges between two layers.
 */
public class SequenceOrdering {

    /**
     * Indexed by node index; a node in no layer keeps 0.
     */
    private final double[] indexes;

    public SequenceOrdering(LayoutGraphModel graph, Layers layers) {
        // Positions are read once here, so later changes to the layers do not reach this ordering.
        indexes = new double[graph.nodeCount()];
        for (int i = 0; i < layers.size(); i++) {
            int position = 0;
            for (ListLink link = layers.get(i).getNodeList().firstLink(); link != null; link = link.getNext()) {
                indexes[((GraphNode) link.getValue()).index()] = position++;
            }
        }
    }

    /**
     * Returns the array itself, so writes through it change this ordering.
     */
    static double[] indexes(SequenceOrdering ordering) {
        return ordering.indexes;
    }

    /**
     * The spacing of neighbours that the chains of bends of edges from one node, or to one node,
     * want: the distance of the ports they start or end at.
     */
    public static SpacingProvider createSpacing() {
        return new SpacingCalculator();
    }

    /**
     * Orders edges by the x of their sources, the rightmost first.
     */
    public static Comparator createChannelOrder(LayoutGraphModel graph) {
        return new CoordinateComparator(graph, true, true);
    }

    /**
     * Gives each end of an edge of the work graph at a node of the input its point. An end whose
     * input edge has a strong port constraint there keeps the point of the input edge. The others
     * are spread evenly over the side of the node that the constraint names (by default the bottom
     * for the edges that start at the node, the top for those that end there), in the order of the
     * nodes at their other ends; the ends of one edge group share a point, and their pairs get the
     * group.
     */
    public void assignPorts(LayoutGraphModel graph, LayoutGraphModel input, Layers layers, ItemProvider lcp) {
        Handle sourcePorts = input.entryFor(EdgeKeys.SOURCE_PORT_KEY);
        Handle targetPorts = input.entryFor(EdgeKeys.TARGET_PORT_KEY);
        Comparator byTarget = new IndexedOrderComparator(this);
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            // Only nodes of the input (side 0) get ports; bends are skipped.
            if (lcp.getLayerItem(node).getSide() == 0) {
                placeEnds(graph, input, lcp, node, sorted(node.outEdges(), node.outDegree(), byTarget), true, sourcePorts, targetPorts);
            }
        }
        // All out-ends are placed first, then all in-ends.
        Comparator bySource = new NodeCoordinateComparator(graph, layers, lcp);
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            if (lcp.getLayerItem(node).getSide() == 0) {
                placeEnds(graph, input, lcp, node, sorted(node.inEdges(), node.inDegree(), bySource), false, sourcePorts, targetPorts);
            }
        }
    }

    /**
     * count must equal the number of edges the iterator yields, or the array overflows or holds
     * nulls that the sort cannot take.
     */
    private static TreeEntry[] sorted(app.treemap.EdgeIterator edges, int count, Comparator order) {
        TreeEntry[] result = new TreeEntry[count];
        for (int i = 0; edges.hasNode(); edges.advance()) {
            result[i++] = edges.getNode();
        }
        Arrays.sort(result, order);
        return result;
    }

    private void placeEnds(LayoutGraphModel graph, LayoutGraphModel input, ItemProvider lcp, GraphNode node, TreeEntry[] edges, boolean out, Handle sourcePorts, Handle targetPorts) {
        // New maps for each call, so slots and groups never span nodes or the in and out ends of
        // one node.
        Map slotsBySide = new HashMap();
        Map groups = new HashMap();
        for (int i = 0; i < edges.length; i++) {
            TreeEntry edge = edges[i];
            // The cast requires an EdgePairBase. In the in-end pass this reads the pair that the
            // out-end pass may have stored for the same edge.
            EdgePairBase pair = (EdgePairBase) lcp.getNodeItem(edge);
            TreeEntry original = pair.getNode();
            // the end of the input edge that lies at this node
            boolean inputSource = out != pair.isReversed();
            // Example: for an out-edge of a reversed pair the input target lies here, so the
            // target port is read.
            Handle ports = inputSource ? sourcePorts : targetPorts;
            PortSpec spec = ports == null ? null : (PortSpec) ports.get(original);
            // A strong port takes no slot, so the others spread as if this end were absent.
            if (spec != null && spec.isStrong()) {
                PointD offset = inputSource ? input.getSourceOffset(original) : input.getTargetOffset(original);
                if (out) {
                    graph.setSourceOffset(edge, offset);
                } else {
                    graph.setTargetOffset(edge, offset);
                }
                continue;
            }
            // Without a side given, out-ends go to the bottom (SOUTH) and in-ends to the top
            // (NORTH).
            byte side = spec == null || spec.getSide() == PortSpec.ANY ? (out ? PortSpec.SOUTH : PortSpec.NORTH) : spec.getSide();
            List slots = (List) slotsBySide.get(Byte.valueOf(side));
            if (slots == null) {
                slots = new ArrayList();
                slotsBySide.put(Byte.valueOf(side), slots);
            }
            Object id = out ? pair.getSourceGroup() : pair.getTargetGroup();
            // An end without a group id gets a slot of its own.
            if (id == null) {
                EdgeList2 slot = new EdgeList2();
                slot.add(edge);
                slots.add(slot);
                continue;
            }
            // Lists compare by content, so the same id on two sides makes two groups.
            List key = Arrays.asList(new Object[] {Byte.valueOf(side), id});
            EdgeGroup group = (EdgeGroup) groups.get(key);
            if (group == null) {
                group = new EdgeGroup(side, out);
                groups.put(key, group);
                // The group's edge list becomes its slot when first met, so the group sits where
                // its first edge falls in the sorted order.
                slots.add(group.getEdges());
            }
            group.getEdges().add(edge);
            lcp.setPair(edge, pair.withFlipped(inputSource, group));
        }
        // Sides are placed independently, so the map's iteration order does not matter.
        for (Iterator it = slotsBySide.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            spread(graph, node, ((Byte) entry.getKey()).byteValue(), (List) entry.getValue(), out);
        }
    }

    /**
     * Puts the slots at even distances along the side, from left to right or top to bottom.
     */
    private static void spread(LayoutGraphModel graph, GraphNode node, byte side, List slots, boolean out) {
        double x = graph.getX(node);
        double y = graph.getY(node);
        PortLabelStack stack;
        double length;
        switch (side) {
            case PortSpec.NORTH:
                stack = new PortLabelStack(x, y, 0, false);
                length = graph.getWidth(node);
                break;
            case PortSpec.EAST:
                stack = new PortLabelStack(x + graph.getWidth(node), y, 1, false);
                length = graph.getHeight(node);
                break;
            case PortSpec.WEST:
                stack = new PortLabelStack(x, y, 3, true);
                length = graph.getHeight(node);
                break;
            default:
                stack = new PortLabelStack(x, y + graph.getHeight(node), 2, true);
                length = graph.getWidth(node);
        }
        // Example: width 60 with 2 slots gives 60 / 3 = 20 for both spacing and origin.
        // slots.size() + 1 is never 0.
        stack.setSpacing(length / (slots.size() + 1));
        stack.setOrigin(length / (slots.size() + 1));
        // Offsets are stored relative to the node's center.
        PointD center = graph.getCenter(node);
        for (Iterator it = slots.iterator(); it.hasNext(); ) {
            // One anchor per slot, so all edges of a group share a point.
            PointD anchor = stack.getAnchor(stack.advancePosition(), 0);
            PointD offset = new PointD(anchor.x - center.x, anchor.y - center.y);
            for (Iterator edges = ((List) it.next()).iterator(); edges.hasNext(); ) {
                TreeEntry edge = (TreeEntry) edges.next();
                if (out) {
                    graph.setSourceOffset(edge, offset);
                } else {
                    graph.setTargetOffset(edge, offset);
                }
            }
        }
    }
}
