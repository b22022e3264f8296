package app.graph.layout;

import app.table.Graph2;
import app.table.Label2;
import app.table.ShapeNode;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The hierarchy manager of nested view graphs: it knows the root graph and is registered with it.
 * <p>
 * A group node holds child nodes of its own graph; a folder node holds an inner graph. The
 * hierarchy is kept in a tree graph: one tree node for every node and one for the root graph (a
 * folder's tree node stands for its inner graph too), each joined by an edge to the tree node of
 * its parent group, or of its graph if it has no parent. Changes of the hierarchy reach the
 * {@link ChangeListener2}s as {@link GraphChangeEvent}s: 0 a node was created, 1 a node is
 * removed, 3 nodes moved to another parent, 4 a node became a group or a folder (6 before that),
 * 10 and 11 a batch of changes begins and ends.
 */
public class GraphController {

    /**
     * An obfuscator's flag, always 0.
     */
    static int guardLevel;

    private final Graph2 root;

    private final app.treemap.Graph2 tree = new app.treemap.Graph2();

    /** node to tree node */
    private final Map nodeMap = new HashMap();

    /** tree node to node */
    private final Map reverseMap = new HashMap();

    /** graph to the tree node that stands for it */
    private final Map graphMap = new HashMap();

    /** folder node to its inner graph */
    private final Map subgraphs = new HashMap();

    private final Set groups = new HashSet();

    private final List listeners = new ArrayList();

    private final GraphChangeHandler handler = new GraphChangeHandler(this);

    private final RefreshListener refresher = new RefreshListener(this);

    private EdgeListener edgeListener = new EdgeChangeListener();

    public GraphController(Graph2 root) {
        this.root = root;
        root.setController(this);
        graphMap.put(root, tree.createNode());
        addGraph(root);
    }

    /**
     * The root graph of the hierarchy.
     */
    public Graph2 getGraph() {
        return root;
    }

    /**
     * The hierarchy manager of the graph, or null if the graph is no view graph or has none.
     */
    public static GraphController forGraph(app.treemap.Graph2 graph) {
        return graph instanceof Graph2 ? ((Graph2) graph).getController() : null;
    }

    public void addChangeListener(ChangeListener2 listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every change listener about the event.
     */
    public void fire(GraphChangeEvent event) {
        ChangeListener2[] all = (ChangeListener2[]) listeners.toArray(new ChangeListener2[listeners.size()]);
        for (int i = 0; i < all.length; i++) {
            all[i].handleEvent(event);
        }
    }

    /**
     * The listener told when the controller moves an edge's end to another node.
     */
    public void setEdgeListener(EdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    public boolean isGroup(GraphNode node) {
        return groups.contains(node);
    }

    /**
     * Whether the node is a folder, holding an inner graph.
     */
    public boolean hasSubgraph(GraphNode node) {
        return subgraphs.containsKey(node);
    }

    /**
     * Whether the node is a plain node: neither group nor folder.
     */
    public boolean isSelected(GraphNode node) {
        return !isGroup(node) && !hasSubgraph(node);
    }

    /**
     * The inner graph of a folder node.
     */
    public Graph2 subgraphOf(GraphNode folder) {
        return (Graph2) subgraphs.get(folder);
    }

    /**
     * The folder node whose inner graph this is, or null for the root graph.
     */
    public GraphNode toNode(app.treemap.Graph2 graph) {
        return (GraphNode) reverseMap.get(graphMap.get(graph));
    }

    /**
     * The group node that holds the node, or null if the node lies at the top of its graph.
     */
    public GraphNode getParent(GraphNode node) {
        TreeEntry up = mapNode(this, node).firstOutEdge();
        if (up == null || up.getEndNode() == graphMap.get(node.getGraph())) {
            return null;
        }
        return (GraphNode) reverseMap.get(up.getEndNode());
    }

    /**
     * The child nodes of a group node.
     */
    public Cursor2 getChildren(GraphNode group) {
        KeyMap children = new KeyMap();
        for (EdgeIterator edges = mapNode(this, group).inEdges(); edges.hasNode(); edges.advance()) {
            GraphNode child = (GraphNode) reverseMap.get(edges.getNode().getStartNode());
            if (child.getGraph() == group.getGraph()) {
                children.add(child);
            }
        }
        return children.nodes();
    }

    /**
     * Whether the node lies below the ancestor, in a group or in an inner graph; null stands for
     * the root graph, below which every node lies.
     */
    public boolean isDescendant(GraphNode node, GraphNode ancestor) {
        if (node == null) {
            return false;
        }
        GraphNode top = mapNode(this, ancestor);
        for (TreeEntry up = mapNode(this, node).firstOutEdge(); up != null; up = up.getEndNode().firstOutEdge()) {
            if (up.getEndNode() == top) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes a new group node in the graph.
     */
    public GraphNode createGroupNode(Graph2 graph) {
        GraphNode group = graph.createNode();
        groups.add(group);
        fire(new GraphChangeEvent(this, (byte) 4, graph, group));
        return group;
    }

    /**
     * Puts the nodes into the group, or at the top of their graph if the group is null or the
     * folder node that holds their graph.
     */
    public void attachAll(KeyMap nodes, GraphNode group) {
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            GraphNode partner = mapNode(this, node);
            GraphNode oldParent = getParent(node);
            GraphNode target = group == null || group.getGraph() != node.getGraph()
                ? (GraphNode) graphMap.get(node.getGraph()) : mapNode(this, group);
            relink(this, partner, target, partner.firstOutEdge(), hasSubgraph(node));
            fire(new GraphChangeEvent(this, (byte) 3, node.getGraph(), new KeyMap(node),
                oldParent != null ? (Object) oldParent : node.getGraph()));
        }
    }

    /**
     * Moves the nodes out of their groups, each to the parent of its group.
     */
    public void removeEntries(KeyMap nodes) {
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            GraphNode parent = getParent(node);
            if (parent != null) {
                attachAll(new KeyMap(node), getParent(parent));
            }
        }
    }

    /**
     * The node is a group no longer; its children stay where they are.
     */
    public void detach(GraphNode group) {
        groups.remove(group);
    }

    /**
     * Turns a plain or group node into a folder: its descendants move into the folder's new inner
     * graph, and the edges between them and other nodes end at the folder instead.
     */
    public Graph2 convertToFolder(GraphNode node) {
        Graph2 graph = (Graph2) node.getGraph();
        fire(new GraphChangeEvent(this, (byte) 6, graph, node));
        graph.firePreEvent();
        Graph2 inner = (Graph2) graph.createEmptyGraph();
        inner.setController(this);
        List moved = new ArrayList();
        collect(node, moved);
        groups.remove(node);
        subgraphs.put(node, inner);
        graphMap.put(inner, mapNode(this, node));
        addGraph(inner);
        moveNodes(graph, moved, inner, null, node);
        graph.firePostEvent();
        fire(new GraphChangeEvent(this, (byte) 4, graph, node));
        return inner;
    }

    /**
     * Turns a folder into a group: the nodes of its inner graph move into the folder's graph as
     * the group's descendants.
     */
    public void convertToGroup(GraphNode folder) {
        Graph2 graph = (Graph2) folder.getGraph();
        Graph2 inner = subgraphOf(folder);
        fire(new GraphChangeEvent(this, (byte) 6, graph, folder));
        graph.firePreEvent();
        List moved = new ArrayList();
        for (Cursor2 c = inner.nodes(); c.hasNode(); c.advance()) {
            if (getParent(c.getOwner()) == null) {
                moved.add(c.getOwner());
                collect(c.getOwner(), moved);
            }
        }
        moveNodes(inner, moved, graph, folder, null);
        removeGraph(inner);
        subgraphs.remove(folder);
        groups.add(folder);
        graph.firePostEvent();
        fire(new GraphChangeEvent(this, (byte) 4, graph, folder));
    }

    /**
     * Adds the descendants of the node to the list, parents before their children.
     */
    private void collect(GraphNode node, List nodes) {
        if (isGroup(node)) {
            for (Cursor2 c = getChildren(node); c.hasNode(); c.advance()) {
                nodes.add(c.getOwner());
                collect(c.getOwner(), nodes);
            }
        }
    }

    /**
     * Copies the nodes, their realizers and the edges between them into the target graph under
     * the given parent, and removes them from the source graph. Edges between a moved node and
     * one that stays end at the stand-in node afterwards, or at the new copy.
     */
    private void moveNodes(Graph2 source, List nodes, Graph2 target, GraphNode parent, GraphNode standIn) {
        Map copies = new HashMap();
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            GraphNode copy = target.createNodeFromRealizer(source.getNodeRealizer(node).createCopy());
            copies.put(node, copy);
            GraphNode oldParent = getParent(node);
            attachAll(new KeyMap(copy), oldParent == null ? parent : (GraphNode) copies.get(oldParent));
            if (isGroup(node)) {
                groups.add(copy);
            }
            if (hasSubgraph(node)) {
                Graph2 inner = (Graph2) subgraphs.remove(node);
                subgraphs.put(copy, inner);
                graphMap.put(inner, mapNode(this, copy));
                for (Cursor2 c = inner.nodes(); c.hasNode(); c.advance()) {
                    if (mapNode(this, c.getOwner()).firstOutEdge().getEndNode() == mapNode(this, node)) {
                        relink(this, mapNode(this, c.getOwner()), mapNode(this, copy),
                            mapNode(this, c.getOwner()).firstOutEdge(), hasSubgraph(c.getOwner()));
                    }
                }
            }
        }
        TreeEntry[] edges = source.getEdgeArray();
        for (int i = 0; i < edges.length; i++) {
            TreeEntry edge = edges[i];
            GraphNode start = (GraphNode) copies.get(edge.getStartNode());
            GraphNode end = (GraphNode) copies.get(edge.getEndNode());
            if (start != null && end != null) {
                target.createEdge(start, end, (Label2) source.getEdgeRealizer(edge).createCopy());
            } else if (start != null || end != null) {
                moveEdgeEnds(edge, start, end, standIn);
            }
        }
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            groups.remove(node);
            source.removeNode(node);
        }
    }

    /**
     * Reconnects an edge with one moved end: to the stand-in in the edge's graph if there is one,
     * else into the graph of the copies, and tells the edge listener.
     */
    private void moveEdgeEnds(TreeEntry edge, GraphNode start, GraphNode end, GraphNode standIn) {
        Graph2 graph = (Graph2) edge.getOwner();
        GraphNode oldSource = edge.getStartNode();
        GraphNode oldTarget = edge.getEndNode();
        if (standIn != null) {
            graph.reconnectEdge(edge, start != null ? standIn : oldSource, end != null ? standIn : oldTarget);
            edgeListener.onEdgeChanged(edge, start != null, oldSource, oldTarget);
        } else {
            GraphNode source = start != null ? start : oldSource;
            GraphNode target = end != null ? end : oldTarget;
            if (source.getGraph() == target.getGraph()) {
                ((Graph2) source.getGraph()).createEdge(source, target, (Label2) graph.getEdgeRealizer(edge).createCopy());
            }
        }
    }

    /**
     * Whether the edge's route is kept when one of its ends moves: a self-loop keeps its shape.
     */
    public boolean isPinned(TreeEntry edge) {
        return edge.isLoop();
    }

    /**
     * Registers the graph's nodes and listens to its changes.
     */
    private void addGraph(Graph2 graph) {
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            handler.onGraphEvent(new app.treemap.GraphEvent(graph, (byte) 0, c.getOwner()));
        }
        graph.addGraphListener(handler);
        if (graph != root) {
            graph.addGraphListener(refresher);
        }
    }

    private void removeGraph(app.treemap.Graph2 graph) {
        graph.removeGraphListener(handler);
        graph.removeGraphListener(refresher);
        graphMap.remove(graph);
    }

    /**
     * Drops the inner graph of a folder node that is removed.
     */
    static void removeSubgraph(GraphController owner, GraphNode node) {
        Graph2 inner = (Graph2) owner.subgraphs.remove(node);
        if (inner != null) {
            for (Cursor2 c = inner.nodes(); c.hasNode(); c.advance()) {
                removeSubgraph(owner, c.getOwner());
                owner.tree.removeNode(mapNode(owner, c.getOwner()));
                owner.reverseMap.remove(owner.nodeMap.remove(c.getOwner()));
            }
            owner.removeGraph(inner);
        }
    }

    static app.treemap.Graph2 tableGraph(GraphController owner) {
        return owner.tree;
    }

    static Map nodeMap(GraphController owner) {
        return owner.nodeMap;
    }

    static Map reverseMap(GraphController owner) {
        return owner.reverseMap;
    }

    static Map graphMap(GraphController owner) {
        return owner.graphMap;
    }

    /**
     * The tree node of the node; of the root graph for null.
     */
    static GraphNode mapNode(GraphController owner, GraphNode node) {
        return (GraphNode) (node == null ? owner.graphMap.get(owner.root) : owner.nodeMap.get(node));
    }

    /**
     * The nodes whose parent is not among the nodes themselves: the tops of the moved subtrees.
     */
    static KeyMap remap(GraphController owner, KeyMap nodes) {
        KeyMap tops = new KeyMap();
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            if (!nodes.contains(owner.getParent(node))) {
                tops.add(node);
            }
        }
        return tops;
    }

    /**
     * Hangs the tree node below a new parent by moving the end of its edge; what lies below the
     * tree node, an inner graph included, moves along.
     */
    static void relink(GraphController owner, GraphNode treeNode, GraphNode parent, TreeEntry edge, boolean withSubtree) {
        owner.tree.reconnectEdge(edge, treeNode, parent);
    }

    /**
     * The node that the tree node stands for; null for the root graph's.
     */
    static GraphNode graphOf(GraphController owner, GraphNode treeNode) {
        return (GraphNode) owner.reverseMap.get(treeNode);
    }

    /**
     * The inner graph of a folder node; the root graph for null.
     */
    static Graph2 nodeOf(GraphController owner, GraphNode folder) {
        return folder == null ? owner.root : owner.subgraphOf(folder);
    }

    /**
     * Repaints the views of the root graph.
     */
    static void refreshView(GraphController owner) {
        owner.root.refreshHandles();
    }

    /**
     * The path of tree items that leads to the node or graph: the root graph, then the group and
     * folder nodes above it, and the item itself if inclusive. A graph's item is its folder node.
     */
    Object[] pathTo(Object item, boolean inclusive) {
        List path = new ArrayList();
        Object current = item instanceof app.treemap.Graph2 ? toNode((app.treemap.Graph2) item) : item;
        if (current != null && current != item) {
            inclusive = true;
        }
        if (current != null && inclusive) {
            path.add(current);
        }
        while (current != null) {
            GraphNode node = (GraphNode) current;
            current = getParent(node);
            if (current == null) {
                current = toNode(node.getGraph());
            }
            if (current != null) {
                path.add(0, current);
            }
        }
        path.add(0, root);
        return path.toArray();
    }

    /**
     * The path to the item's parent in the tree.
     */
    Object[] pathTo(Object item) {
        return pathTo(item, false);
    }

    /**
     * The deepest graph that holds both graphs.
     */
    app.treemap.Graph2 commonAncestor(app.treemap.Graph2 first, app.treemap.Graph2 second) {
        List above = new ArrayList();
        for (app.treemap.Graph2 g = first; g != null; g = toNode(g) == null ? null : toNode(g).getGraph()) {
            above.add(g);
        }
        for (app.treemap.Graph2 g = second; g != null; g = toNode(g) == null ? null : toNode(g).getGraph()) {
            if (above.contains(g)) {
                return g;
            }
        }
        return root;
    }
}
