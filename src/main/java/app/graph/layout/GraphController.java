package app.graph.layout;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

/**
 * The hierarchy manager of a graph: group nodes hold other nodes of the same graph as their
 * children, and folder nodes stand for a graph of their own, nested inside. Nodes without a parent
 * lie at the top level of their graph. A removed group hands its children to its own parent.
 */
public class GraphController {

    private static final Map controllers = new WeakHashMap();

    private final Graph2 root;

    private final Map parents = new IdentityHashMap();

    private final Map groups = new IdentityHashMap();

    private final Map subgraphs = new IdentityHashMap();

    private final Map anchors = new IdentityHashMap();

    private final GraphListener removals = new GraphListener() {
        public void onGraphEvent(GraphEvent event) {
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

    private void register(Graph2 graph) {
        controllers.put(graph, this);
        graph.addGraphListener(removals);
    }

    /**
     * The hierarchy that the graph, the root or a nested graph, belongs to; null if none.
     */
    public static GraphController of(Graph2 graph) {
        return graph == null ? null : (GraphController) controllers.get(graph);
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
        if (parent == null) {
            parents.remove(node);
        } else {
            if (parent == node || isDescendant(parent, node)) {
                throw new IllegalArgumentException("a node cannot hold itself");
            }
            parents.put(node, parent);
            groups.put(parent, Boolean.TRUE);
        }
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
        if (group) {
            groups.put(node, Boolean.TRUE);
        } else {
            GraphNode parent = getParent(node);
            for (Cursor2 c = getChildren(node); c.hasNode(); c.advance()) {
                setParentNode(c.getOwner(), parent);
            }
            groups.remove(node);
        }
    }

    /**
     * The children of the group, or of the top level of the root graph for null, in node order.
     */
    public Cursor2 getChildren(GraphNode parent) {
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
        for (GraphNode p = getParent(node); p != null; p = getParent(p)) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Visits the children of the parent (the top level of the root graph for null), each group
     * before its children, depth first.
     */
    public void visit(GraphNode parent, NodeAction action) {
        for (Cursor2 c = getChildren(parent); c.hasNode(); c.advance()) {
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
        Graph2 inner = root instanceof app.table.Graph2 ? new app.table.Graph2() : new Graph2();
        subgraphs.put(node, inner);
        anchors.put(inner, node);
        register(inner);
        return inner;
    }
}
