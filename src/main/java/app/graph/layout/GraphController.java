package app.graph.layout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

/**
 * The hierarchy manager of a graph: group nodes hold other nodes of the same graph as their
 * children, and folder nodes stand for a graph of their own, nested inside. Nodes without a parent
 * lie at the top level of their graph. A removed group hands its children to its own parent.
 * <p>
 * Changes of the hierarchy reach the {@link ChangeListener2}s as {@link GraphChangeEvent}s: 0 a
 * node was created, 1 a node is removed, 3 a node moved to another parent, 4 a node became a group
 * or a folder or stopped being one (6 just before), 10 and 11 a batch of changes begins and ends.
 * A tree graph keeps where each node is nested: its tree node is joined to the one of its graph,
 * the root graph's own or the folder node's.
 */
public class GraphController {

    /**
     * Keyed weakly by graph. The values are weak too: a strong value would hold the controller,
     * and through it the root, so that key could never be dropped. of finds a graph only while
     * both are still reachable.
     */
    private static final Map controllers = new WeakHashMap();

    private final Graph2 root;

    /**
     * Node to group parent, compared by identity. Nodes at the top level have no entry.
     */
    private final Map parents = new IdentityHashMap();

    /**
     * A node is a group exactly while it has an entry here; the value is always TRUE.
     */
    private final Map groups = new IdentityHashMap();

    private final Map subgraphs = new IdentityHashMap();

    /**
     * Nested graph to its folder node. The root graph has no entry.
     */
    private final Map anchors = new IdentityHashMap();

    /** inter-edge to its real ends, {source, target} */
    private final Map interEdges = new IdentityHashMap();

    /** edge to its data, see getEdgeData */
    private final Map edgeData = new IdentityHashMap();

    /**
     * An obfuscator's flag, always 0.
     */
    static int guardLevel;

    private final List listeners = new ArrayList();

    private final Graph2 tree = new Graph2();

    /** node to tree node */
    private final Map nodeMap = new HashMap();

    /** tree node to node */
    private final Map reverseMap = new HashMap();

    /** graph to the tree node that stands for it */
    private final Map graphMap = new HashMap();

    private final GraphChangeHandler changes = new GraphChangeHandler(this);

    private final EdgeListener edgeListener = new EdgeChangeListener();

    private final GraphListener removals = new GraphListener() {
        public void onGraphEvent(GraphEvent event) {
            // Type 2 carries the removed node. Its children go to its own parent, or to the top
            // level, before its entries are dropped.
            if (event.getType() == 2) {
                GraphNode node = (GraphNode) event.getValue();
                GraphNode parent = getParent(node);
                for (Cursor2 c = getChildren(node); c.hasNode(); c.advance()) {
                    setParentNode(c.getOwner(), parent);
                }
                parents.remove(node);
                groups.remove(node);
            }
        }
    };

    /**
     * The hierarchy of the root graph; a view graph knows it as its controller.
     */
    public GraphController(Graph2 root) {
        this.root = root;
        register(root);
        if (root instanceof app.table.Graph2) {
            ((app.table.Graph2) root).setController(this);
        }
    }

    /**
     * The order matters. The graph's tree node must exist before the existing nodes are replayed
     * as creation events, and changes listens only afterwards, so each node is heard once.
     */
    private void register(Graph2 graph) {
        controllers.put(graph, new WeakReference(this));
        graph.addGraphListener(removals);
        // For a nested graph, the anchor must already be set and the folder must have its tree
        // node. createSubgraph sets the anchor before calling this.
        graphMap.put(graph, getRoot(graph) == null ? tree.createNode() : nodeMap.get(getRoot(graph)));
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            changes.onGraphEvent(new GraphEvent(graph, (byte) 0, c.getOwner()));
        }
        graph.addGraphListener(changes);
        if (graph != root) {
            graph.addGraphListener(new RefreshListener(this));
        }
    }

    /**
     * The hierarchy that the graph, the root or a nested graph, belongs to; null if none.
     */
    public static GraphController of(Graph2 graph) {
        WeakReference ref = graph == null ? null : (WeakReference) controllers.get(graph);
        return ref == null ? null : (GraphController) ref.get();
    }

    /**
     * The root graph.
     */
    public Graph2 getGraph() {
        return root;
    }

    /**
     * The node whose children are the top level of the graph: null for the root graph, the folder
     * node for a nested graph.
     */
    public GraphNode getRoot(Graph2 graph) {
        return (GraphNode) anchors.get(graph);
    }

    public GraphNode getParent(GraphNode node) {
        return (GraphNode) parents.get(node);
    }

    /**
     * Puts the node into the group, or at the top level for null; the parent becomes a group.
     */
    public void setParentNode(GraphNode node, GraphNode parent) {
        // The old parent for the event: the group, or the graph when the node was at the top
        // level.
        Object oldParent = getParent(node) != null ? (Object) getParent(node) : node.getGraph();
        if (parent == null) {
            parents.remove(node);
        } else {
            // Refused before anything changes: a node cannot go into itself or into a group below
            // it.
            if (parent == node || isDescendant(parent, node)) {
                throw new IllegalArgumentException("a node cannot hold itself");
            }
            parents.put(node, parent);
            // Giving a node a child makes it a group, even if setGroup was never called for it.
            groups.put(parent, Boolean.TRUE);
        }
        // Fired even when the parent stays the same. The value is a one-node KeyMap.
        fire(new GraphChangeEvent(this, (byte) 3, node.getGraph(), new KeyMap(node), oldParent));
    }

    public void setParentNode(KeyMap nodes, GraphNode parent) {
        for (Cursor2 c = nodes.nodes(); c.hasNode(); c.advance()) {
            setParentNode(c.getOwner(), parent);
        }
    }

    /**
     * Whether the node is a group, which it is once it is made one or given a child.
     */
    public boolean isGroup(GraphNode node) {
        return groups.containsKey(node);
    }

    /**
     * Makes the node a group, or, with false, a plain node whose children move to its parent.
     */
    public void setGroup(GraphNode node, boolean group) {
        // Type 6 is fired before the change and type 4 after it, even when the node already was,
        // or was not, a group.
        fire(new GraphChangeEvent(this, (byte) 6, node.getGraph(), node));
        if (group) {
            groups.put(node, Boolean.TRUE);
        } else {
            GraphNode parent = getParent(node);
            // The children move up before the group mark goes, so none are left pointing at a
            // plain node.
            for (Cursor2 c = getChildren(node); c.hasNode(); c.advance()) {
                setParentNode(c.getOwner(), parent);
            }
            groups.remove(node);
        }
        fire(new GraphChangeEvent(this, (byte) 4, node.getGraph(), node));
    }

    /**
     * The children of the group, or of the top level of the root graph for null, in node order.
     */
    public Cursor2 getChildren(GraphNode parent) {
        // With null, only the root graph is scanned. Every call walks all nodes of the graph.
        Graph2 graph = parent != null ? parent.getGraph() : root;
        KeyMap children = new KeyMap();
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            if (getParent(c.getOwner()) == parent) {
                children.add(c.getOwner());
            }
        }
        return children.nodes();
    }

    /**
     * Whether the node lies, at any depth, in the ancestor group.
     */
    public boolean isDescendant(GraphNode node, GraphNode ancestor) {
        // Only the ancestors are tested, so a node is never its own descendant.
        for (GraphNode p = getParent(node); p != null; p = getParent(p)) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Visits the children of the parent (the top level of the root graph for null, of its nested
     * graph for a folder, so that the root of a graph leads to its own nodes), each group before its
     * children, depth first.
     */
    public void visit(GraphNode parent, NodeAction action) {
        // Only groups are descended into. A folder met below is visited, but its nested graph is
        // not, unless the folder is also a group.
        for (Cursor2 c = hasSubgraph(parent) ? topLevel(subgraphOf(parent)) : getChildren(parent); c.hasNode(); c.advance()) {
            action.visit(c.getOwner());
            if (isGroup(c.getOwner())) {
                visit(c.getOwner(), action);
            }
        }
    }

    /**
     * Whether the node is a folder: it stands for a nested graph.
     */
    public boolean hasSubgraph(GraphNode node) {
        return subgraphs.containsKey(node);
    }

    /**
     * The graph nested in the folder node, or null.
     */
    public Graph2 subgraphOf(GraphNode node) {
        return (Graph2) subgraphs.get(node);
    }

    /**
     * Makes the node a folder for a new nested graph of the root's kind, and gives that graph.
     */
    public Graph2 createSubgraph(GraphNode node) {
        // The nested graph is a view graph when the root is one.
        Graph2 inner = root instanceof app.table.Graph2 ? new app.table.Graph2() : new Graph2();
        subgraphs.put(node, inner);
        // The anchor must be set before register, which looks it up through getRoot.
        anchors.put(inner, node);
        register(inner);
        return inner;
    }

    /**
     * Whether the edge stands for an edge whose real source or target lies in a nested graph below
     * its own end: an inter-edge.
     */
    public boolean isInterEdge(TreeEntry edge) {
        return interEdges.containsKey(edge);
    }

    /**
     * The real source of the edge: its own source unless it is an inter-edge.
     */
    public GraphNode getSourceGroup(TreeEntry edge) {
        return isInterEdge(edge) ? ((GraphNode[]) interEdges.get(edge))[0] : edge.getStartNode();
    }

    /**
     * The real target of the edge: its own target unless it is an inter-edge.
     */
    public GraphNode getTargetGroup(TreeEntry edge) {
        return isInterEdge(edge) ? ((GraphNode[]) interEdges.get(edge))[1] : edge.getEndNode();
    }

    /**
     * Makes the edge stand for an edge between the real ends, nodes of its ends' nested graphs at
     * any depth or its ends themselves; with its own ends it is a plain edge again.
     */
    public void linkEndpoints(TreeEntry edge, GraphNode source, GraphNode target) {
        if (source == edge.getStartNode() && target == edge.getEndNode()) {
            interEdges.remove(edge);
        } else {
            // The array order is {source, target}, which getSourceGroup and getTargetGroup rely
            // on.
            interEdges.put(edge, new GraphNode[] {source, target});
        }
    }

    /**
     * Makes a group node in the graph, at its top level.
     */
    public GraphNode createGroupNode(Graph2 graph) {
        GraphNode node = graph.createNode();
        setGroup(node, true);
        return node;
    }

    /**
     * Makes a group node below the parent: in the parent's group, or at the top level of the
     * parent's nested graph if it is a folder.
     */
    public GraphNode createGroupNode(GraphNode parent) {
        // Under a folder, the group goes to the top level of the nested graph, without a parent.
        GraphNode node = createGroupNode(hasSubgraph(parent) ? subgraphOf(parent) : parent.getGraph());
        if (!hasSubgraph(parent)) {
            setParentNode(node, parent);
        }
        return node;
    }

    /**
     * Makes a folder node, with an empty nested graph, in the graph, at its top level.
     */
    public GraphNode createFolderNode(Graph2 graph) {
        GraphNode node = graph.createNode();
        createSubgraph(node);
        return node;
    }

    /**
     * Makes a folder node below the parent, as {@link #createGroupNode(GraphNode)} places a group.
     */
    public GraphNode createFolderNode(GraphNode parent) {
        GraphNode node = createFolderNode(hasSubgraph(parent) ? subgraphOf(parent) : parent.getGraph());
        if (!hasSubgraph(parent)) {
            setParentNode(node, parent);
        }
        return node;
    }

    /**
     * Makes an edge between the nodes, which may lie in different graphs of the hierarchy: the edge
     * lies in the deepest graph that holds both, between the nodes or the folders that hold them
     * there, and is an inter-edge where it does not end at the nodes themselves.
     */
    public TreeEntry createEdge(GraphNode source, GraphNode target) {
        // Each end climbs through its folders until it reaches the common graph. Example: source
        // in the graph of folder F at the root, target at the root: the edge runs from F.
        Graph2 common = commonAncestor(source.getGraph(), target.getGraph());
        GraphNode start = source;
        while (start.getGraph() != common) {
            start = getRoot(start.getGraph());
        }
        GraphNode end = target;
        while (end.getGraph() != common) {
            end = getRoot(end.getGraph());
        }
        TreeEntry edge = common.createEdge(start, end);
        // The edge becomes an inter-edge only where start or end differs from the given node.
        linkEndpoints(edge, source, target);
        return edge;
    }

    /**
     * Lets the edge run between the real ends: it is reconnected to the nodes of its graph that
     * stand for them, the ends themselves or the folders that hold them, and is an inter-edge
     * where those are not the ends themselves.
     */
    public void setEndpoints(TreeEntry edge, GraphNode source, GraphNode target) {
        Graph2 graph = edge.getOwner();
        // null if the node does not lie in the graph or below it.
        GraphNode start = standIn(source, graph);
        GraphNode end = standIn(target, graph);
        if (start != edge.getStartNode() || end != edge.getEndNode()) {
            graph.reconnectEdge(edge, start, end);
        }
        linkEndpoints(edge, source, target);
    }

    /**
     * The node of the graph that is the node itself or the folder that holds it at any depth.
     */
    private GraphNode standIn(GraphNode node, Graph2 graph) {
        GraphNode n = node;
        while (n != null && n.getGraph() != graph) {
            n = getRoot(n.getGraph());
        }
        return n;
    }

    /**
     * What the hierarchy keeps for the edge beside its ends, such as the ports that an inter-edge
     * ends at in the groups it passes.
     */
    public Map getEdgeData(TreeEntry edge) {
        Map data = (Map) edgeData.get(edge);
        // Created on first request and kept, so callers may fill the returned map directly.
        if (data == null) {
            data = new HashMap();
            edgeData.put(edge, data);
        }
        return data;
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
        // Copied first: listeners may add or remove listeners while handling the event, and one
        // added now does not receive this event.
        ChangeListener2[] all = (ChangeListener2[]) listeners.toArray(new ChangeListener2[listeners.size()]);
        for (int i = 0; i < all.length; i++) {
            all[i].handleEvent(event);
        }
    }

    /**
     * Whether the node is a plain node: neither group nor folder.
     */
    public boolean isNormalNode(GraphNode node) {
        return !isGroup(node) && !hasSubgraph(node);
    }

    /**
     * Whether the edge keeps its route when the controller moves one of its ends: a self-loop
     * does.
     */
    public boolean isPinned(TreeEntry edge) {
        return edge.isLoop();
    }

    /**
     * Turns a group of a view graph into a folder: its descendants move into the folder's new
     * nested graph, and edges between them and other nodes end at the folder instead.
     */
    public Graph2 convertToFolder(GraphNode group) {
        app.table.Graph2 graph = (app.table.Graph2) group.getGraph();
        // firePreEvent and firePostEvent bracket all the moves below.
        graph.firePreEvent();
        List moved = new ArrayList();
        // Collected before anything moves, parents before children, which moveNodes needs to find
        // each copy's parent.
        collect(group, moved);
        app.table.Graph2 inner = (app.table.Graph2) createSubgraph(group);
        // The moved nodes go to the top level of the new nested graph. Edges to nodes outside end
        // at the group.
        moveNodes(graph, moved, inner, null, group);
        // Its children have been removed by now, so no child moves up here.
        setGroup(group, false);
        graph.firePostEvent();
        return inner;
    }

    /**
     * Turns a folder of a view graph into a group: the nodes of its nested graph move into the
     * folder's graph as the group's descendants.
     */
    public void convertToGroup(GraphNode folder) {
        app.table.Graph2 graph = (app.table.Graph2) folder.getGraph();
        app.table.Graph2 inner = (app.table.Graph2) subgraphOf(folder);
        graph.firePreEvent();
        List moved = new ArrayList();
        // Each top-level node is followed by its descendants, which keeps parents before children.
        for (Cursor2 c = topLevel(inner); c.hasNode(); c.advance()) {
            moved.add(c.getOwner());
            collect(c.getOwner(), moved);
        }
        // standIn is null, so an edge with only one moved end is not reconnected.
        moveNodes(inner, moved, graph, folder, null);
        // The nested graph is dropped only after its nodes have been moved out.
        removeSubgraph(this, folder);
        setGroup(folder, true);
        graph.firePostEvent();
    }

    /**
     * The top level of the graph: its nodes without a parent.
     */
    private Cursor2 topLevel(Graph2 graph) {
        KeyMap top = new KeyMap();
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            if (getParent(c.getOwner()) == null) {
                top.add(c.getOwner());
            }
        }
        return top.nodes();
    }

    /**
     * Adds the descendants of the node to the list, parents before their children.
     */
    private void collect(GraphNode node, List nodes) {
        for (Cursor2 c = getChildren(node); c.hasNode(); c.advance()) {
            nodes.add(c.getOwner());
            collect(c.getOwner(), nodes);
        }
    }

    /**
     * Copies the nodes with their realizers, parents and nested graphs, and the edges between
     * them, into the target graph below the parent, and removes them from the source graph. Edges
     * between a moved node and one that stays end at the stand-in node afterwards.
     */
    private void moveNodes(app.table.Graph2 source, List nodes, app.table.Graph2 target, GraphNode parent, GraphNode standIn) {
        Map copies = new HashMap();
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            // The copy gets a copy of the realizer.
            GraphNode copy = target.createNodeFromRealizer(source.getNodeRealizer(node).createCopy());
            copies.put(node, copy);
            GraphNode oldParent = getParent(node);
            // A copy whose old parent was moved earlier goes below that parent's copy. The tops of
            // the moved subtrees go below the given parent.
            setParentNode(copy, copies.containsKey(oldParent) ? (GraphNode) copies.get(oldParent) : parent);
            if (isGroup(node)) {
                groups.put(copy, Boolean.TRUE);
            }
            if (hasSubgraph(node)) {
                // The nested graph passes to the copy. Its maps are re-pointed, and the tree nodes
                // of its nodes are hung below the copy's tree node.
                Graph2 nested = (Graph2) subgraphs.remove(node);
                subgraphs.put(copy, nested);
                anchors.put(nested, copy);
                graphMap.put(nested, mapNode(this, copy));
                for (Cursor2 c = nested.nodes(); c.hasNode(); c.advance()) {
                    GraphNode inner = mapNode(this, c.getOwner());
                    relink(this, inner, mapNode(this, copy), inner.firstOutEdge(), hasSubgraph(c.getOwner()));
                }
            }
        }
        // An array snapshot, because reconnecting and removing change the edge set.
        TreeEntry[] edges = source.getEdgeArray();
        for (int i = 0; i < edges.length; i++) {
            GraphNode start = (GraphNode) copies.get(edges[i].getStartNode());
            GraphNode end = (GraphNode) copies.get(edges[i].getEndNode());
            if (start != null && end != null) {
                target.createEdge(start, end, source.getEdgeRealizer(edges[i]).createCopy());
            } else if ((start != null || end != null) && standIn != null) {
                GraphNode oldSource = edges[i].getStartNode();
                GraphNode oldTarget = edges[i].getEndNode();
                source.reconnectEdge(edges[i], start != null ? standIn : oldSource, end != null ? standIn : oldTarget);
                // start != null tells whether the source end is the one that moved.
                edgeListener.onEdgeChanged(edges[i], start != null, oldSource, oldTarget);
            }
        }
        // Reverse order removes children before their parents, so the removal listener finds no
        // children to hand over.
        for (int i = nodes.size() - 1; i >= 0; i--) {
            groups.remove(nodes.get(i));
            source.removeNode((GraphNode) nodes.get(i));
        }
    }

    /**
     * Drops the nested graph of a folder node.
     */
    static void removeSubgraph(GraphController owner, GraphNode node) {
        Graph2 inner = (Graph2) owner.subgraphs.remove(node);
        if (inner != null) {
            owner.anchors.remove(inner);
            owner.graphMap.remove(inner);
            // Afterwards, of returns null for the dropped graph.
            controllers.remove(inner);
        }
    }

    static Graph2 tableGraph(GraphController owner) {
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
        // The root graph's tree node for null.
        return (GraphNode) (node == null ? owner.graphMap.get(owner.root) : owner.nodeMap.get(node));
    }

    /**
     * The nodes whose parent is not among the nodes themselves: the tops of the moved subtrees.
     */
    static KeyMap remap(GraphController owner, KeyMap nodes) {
        KeyMap tops = new KeyMap();
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            GraphNode node = (GraphNode) it.next();
            // A node whose parent lies outside the set, or which has no parent, is a top.
            if (!nodes.contains(owner.getParent(node))) {
                tops.add(node);
            }
        }
        return tops;
    }

    /**
     * Hangs the tree node below another one by moving the end of its edge; the tree nodes below it,
     * those of a nested graph included, move along.
     */
    static void relink(GraphController owner, GraphNode treeNode, GraphNode parent, TreeEntry edge, boolean withSubtree) {
        // A tree node's first out-edge leads to its parent's tree node. Only that edge moves; the
        // tree nodes below keep their edges to treeNode.
        owner.tree.reconnectEdge(edge, treeNode, parent);
    }

    /**
     * The node that the tree node stands for; null for the root graph's.
     */
    static GraphNode graphOf(GraphController owner, GraphNode treeNode) {
        return (GraphNode) owner.reverseMap.get(treeNode);
    }

    /**
     * The nested graph of a folder node; the root graph for null.
     */
    static Graph2 nodeOf(GraphController owner, GraphNode folder) {
        // null for a node that is not a folder.
        return folder == null ? owner.root : owner.subgraphOf(folder);
    }

    /**
     * Repaints the views of the root graph.
     */
    static void refreshView(GraphController owner) {
        if (owner.root instanceof app.table.Graph2) {
            ((app.table.Graph2) owner.root).refreshHandles();
        }
    }

    /**
     * The items of the hierarchy tree that lead to the node or graph: the root graph, then the
     * group and folder nodes above it, and the item itself if inclusive. A nested graph's item is
     * its folder node.
     */
    Object[] pathTo(Object item, boolean inclusive) {
        List path = new ArrayList();
        // A graph's walk starts at its folder. For the root graph the path holds only root.
        Object current = item instanceof Graph2 ? getRoot((Graph2) item) : item;
        if (current != null && (inclusive || current != item)) {
            path.add(current);
        }
        while (current != null) {
            GraphNode node = (GraphNode) current;
            // Goes up to the group parent if there is one, otherwise to the folder holding the
            // node's graph.
            current = getParent(node) != null ? getParent(node) : getRoot(node.getGraph());
            if (current != null) {
                path.add(0, current);
            }
        }
        // Example: node N in group G, inside the nested graph of folder F at the root, gives
        // [root, F, G], with N added at the end when inclusive.
        path.add(0, root);
        return path.toArray();
    }

    /**
     * The path to the item's parent in the hierarchy tree.
     */
    Object[] pathTo(Object item) {
        return pathTo(item, false);
    }

    /**
     * The deepest graph that holds both graphs.
     */
    Graph2 commonAncestor(Graph2 first, Graph2 second) {
        List above = new ArrayList();
        // The graphs from first up to the root, each followed by the graph holding its folder.
        for (Graph2 g = first; g != null; g = getRoot(g) == null ? null : getRoot(g).getGraph()) {
            above.add(g);
        }
        for (Graph2 g = second; g != null; g = getRoot(g) == null ? null : getRoot(g).getGraph()) {
            if (above.contains(g)) {
                return g;
            }
        }
        // The root when the chains share no graph.
        return root;
    }
}
