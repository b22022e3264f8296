package app.layout;

import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.Layouter;
import app.geom.Margins;
import app.geom.Path;
import app.geom.PointD;
import app.graph.support.ExportContext;
import app.layout.grouping.GroupInfo;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lays out a grouped graph (see GroupingKeys) from the inside out. The children of a group node
 * are laid out by the layouter that the LAYOUTER_KEY data gives for them (the core when it gives
 * none), and the group node is made to hold them within its insets; then the core lays out the
 * nodes at the top. While one level is laid out, all other nodes are hidden, and each edge between
 * the insides of two nodes of the level is stood for by an edge between those two nodes: it has
 * the data of the edge it stands for, and its ends start at the points of the hidden ends.
 * Afterwards the insides of each group node move with it, and the edges take the routes of the
 * edges that stood for them.
 */
public class GroupLayoutStage extends LayoutStageBase {

    /**
     * Node data: the layouter of the group that holds the node.
     */
    public static final Object LAYOUTER_KEY = "app.layout.GroupLayoutStage.LAYOUTER_KEY";

    private static final Object[] EDGE_KEYS = {EdgeKeys.SOURCE_GROUP_KEY, EdgeKeys.TARGET_GROUP_KEY, EdgeKeys.SOURCE_PORT_KEY, EdgeKeys.TARGET_PORT_KEY};

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        GroupInfo grouping = new GroupInfo(graph);
        // Maps each child to its group node. Only children of nodes that GROUP_KEY marks get a
        // parent; the children of an unmarked node are laid out at the top.
        Map parents = new HashMap();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            if (grouping.isGroupNode(node)) {
                for (Iterator it = grouping.getChildren(node).iterator(); it.hasNext(); ) {
                    parents.put(it.next(), node);
                }
            }
        }
        KeyMap top = new KeyMap();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            if (!parents.containsKey(nodes.getOwner())) {
                top.add(nodes.getOwner());
            }
        }
        // The recursion lays out the deepest levels first, so each group node has its final box
        // before the level that holds it is laid out.
        layoutLevel(graph, grouping, parents, top, getCoreLayouter());
        grouping.dispose();
    }

    private void layoutLevel(LayoutGraphModel graph, GroupInfo grouping, Map parents, KeyMap level, Layouter layouter) {
        Handle layouters = graph.entryFor(LAYOUTER_KEY);
        for (Iterator it = level.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            KeyMap children = grouping.getChildren(node);
            // A group node without children is laid out as a plain node of its level and keeps its
            // size.
            if (grouping.isGroupNode(node) && !children.isEmpty()) {
                Layouter inner = getCoreLayouter();
                // The first child with a LAYOUTER_KEY value picks the layouter for all its
                // siblings; the values of later children are ignored.
                for (Iterator c = children.iterator(); c.hasNext(); ) {
                    Object own = layouters == null ? null : layouters.get(c.next());
                    if (own != null) {
                        inner = (Layouter) own;
                        break;
                    }
                }
                layoutLevel(graph, grouping, parents, children, inner);
                // The group is fitted after its insides are laid out, so its box is known when its
                // own level is laid out.
                fit(graph, node, children);
            }
        }
        // Without a layouter the level keeps its positions, but its group nodes were still fitted
        // above.
        if (layouter == null) {
            return;
        }
        Set members = new HashSet(level);
        Map origins = new HashMap();
        for (Iterator it = level.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            // Centers before the layout; the change of each center is later applied to everything
            // inside that node.
            origins.put(node, graph.getCenter(node));
        }
        // the edges between the insides of two nodes of the level, and the edges inside one
        List crossing = new ArrayList();
        Map owners = new HashMap();
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            GraphNode from = ancestor(edge.getStartNode(), members, parents);
            GraphNode to = ancestor(edge.getEndNode(), members, parents);
            // An edge between two nodes of the level is laid out as it is. An edge with an end
            // outside the level gets a null ancestor and stays hidden.
            if (from != null && to != null && (from != edge.getStartNode() || to != edge.getEndNode())) {
                if (from == to) {
                    owners.put(edge, from);
                } else {
                    crossing.add(new Object[] {edge, from, to, graph.getSourcePoint(edge), graph.getTargetPoint(edge)});
                }
            }
        }
        ExportContext hider = new ExportContext(graph);
        KeyMap others = new KeyMap();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            if (!members.contains(nodes.getOwner())) {
                others.add(nodes.getOwner());
            }
        }
        hider.hideNodes(others);
        final Map standIns = new HashMap();
        for (int i = 0; i < crossing.size(); i++) {
            Object[] entry = (Object[]) crossing.get(i);
            GraphNode from = (GraphNode) entry[1];
            GraphNode to = (GraphNode) entry[2];
            TreeEntry standIn = graph.createEdge(from, to);
            standIns.put(standIn, entry[0]);
            graph.setSourcePoint(standIn, (PointD) entry[3]);
            graph.setTargetPoint(standIn, (PointD) entry[4]);
            entry[0] = standIn;
        }
        Handle[] saved = new Handle[EDGE_KEYS.length];
        for (int i = 0; i < EDGE_KEYS.length; i++) {
            saved[i] = graph.entryFor(EDGE_KEYS[i]);
            if (saved[i] != null) {
                // The replaced providers are put back in finally, even when the layouter throws.
                graph.addDataProvider(EDGE_KEYS[i], forward(saved[i], standIns));
            }
        }
        try {
            layouter.doLayout(graph);
        } finally {
            for (int i = 0; i < EDGE_KEYS.length; i++) {
                if (saved[i] != null) {
                    graph.addDataProvider(EDGE_KEYS[i], saved[i]);
                }
            }
            hider.unhideAll();
        }
        // move the insides with their nodes
        Map shifts = new HashMap();
        for (Iterator it = level.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            PointD origin = (PointD) origins.get(node);
            shifts.put(node, new PointD(graph.getCenterX(node) - origin.x, graph.getCenterY(node) - origin.y));
        }
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            // Level nodes were placed by the layouter; a node inside one gets the shift of its
            // level ancestor. Example: a group center going from (100, 50) to (160, 80) moves each
            // node inside by (60, 30).
            GraphNode owner = members.contains(node) ? null : ancestor(node, members, parents);
            if (owner != null) {
                PointD shift = (PointD) shifts.get(owner);
                graph.setLocation(node, graph.getX(node) + shift.x, graph.getY(node) + shift.y);
            }
        }
        // For an edge inside one node of the level, only the bends are shifted here.
        for (Iterator it = owners.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            PointD shift = (PointD) shifts.get(entry.getValue());
            Path path = graph.edgeRealizerOf((TreeEntry) entry.getKey());
            for (int i = 0; i < path.pointCount(); i++) {
                path.setPoint(i, path.getPoint(i).x + shift.x, path.getPoint(i).y + shift.y);
            }
        }
        // the edges take the routes of their stand-ins
        for (Iterator it = standIns.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            TreeEntry standIn = (TreeEntry) entry.getKey();
            TreeEntry edge = (TreeEntry) entry.getValue();
            LinkedMap route = graph.getRoute(standIn);
            // Where an end was moved up to an ancestor, the hidden end's point is added unless the
            // route already starts there, so the edge still reaches its own node.
            if (standIn.getStartNode() != edge.getStartNode() && !route.first().equals(graph.getSourcePoint(edge))) {
                route.addFirst(graph.getSourcePoint(edge));
            }
            if (standIn.getEndNode() != edge.getEndNode() && !route.lastLink().getValue().equals(graph.getTargetPoint(edge))) {
                route.add(graph.getTargetPoint(edge));
            }
            // The first and last points of the route become the edge's end points, and the points
            // between them its bends.
            graph.setSourcePoint(edge, (PointD) route.removeCell(route.firstLink()));
            graph.setTargetPoint(edge, (PointD) route.removeCell(route.lastLink()));
            graph.setPoints(edge, route);
            graph.removeEdge(standIn);
        }
    }

    /**
     * The node of the level that is the node or holds it, or null.
     */
    private static GraphNode ancestor(GraphNode node, Set members, Map parents) {
        // Walks up through the parents to a node of the level. Returns null when no ancestor is in
        // the level.
        while (node != null && !members.contains(node)) {
            node = (GraphNode) parents.get(node);
        }
        return node;
    }

    /**
     * A provider that answers for a stand-in edge as for the edge it stands for.
     */
    private static Handle forward(final Handle provider, final Map standIns) {
        return new Handle() {
            private Object of(Object element) {
                Object original = standIns.get(element);
                return original == null ? element : original;
            }

            public Object get(Object element) {
                return provider.get(of(element));
            }

            public int getInt(Object element) {
                return provider.getInt(of(element));
            }

            public double getDouble(Object element) {
                return provider.getDouble(of(element));
            }

            public boolean getBool(Object element) {
                return provider.getBool(of(element));
            }
        };
    }

    /**
     * Makes the group node hold the given children, with its insets around them; false when there
     * are none.
     */
    public static boolean fit(LayoutGraphModel graph, GraphNode group, List children) {
        // With no children, the group node keeps its location and size.
        if (children.isEmpty()) {
            return false;
        }
        // Example: children spanning x 10 to 30 and 50 to 70, with left and right insets of 5,
        // give the group x 5 and width 70.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            GraphNode child = (GraphNode) it.next();
            minX = Math.min(minX, graph.getX(child));
            minY = Math.min(minY, graph.getY(child));
            maxX = Math.max(maxX, graph.getX(child) + graph.getWidth(child));
            maxY = Math.max(maxY, graph.getY(child) + graph.getHeight(child));
        }
        Margins insets = NodeInsets.of(graph, group);
        graph.setLocation(group, minX - insets.left, minY - insets.top);
        graph.setSize(group, maxX - minX + insets.left + insets.right, maxY - minY + insets.top + insets.bottom);
        return true;
    }
}
