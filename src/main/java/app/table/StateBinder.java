package app.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.geom.Layouter;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

/**
 * What an {@link ApplyAction} applies to a view graph: the layouter handed to the action as its
 * value {@link #LAYOUTER}, run on the graph once the realizers of the nodes and edges it may
 * change are backed up, so that an undo manager of the graph can take the layout back. The state
 * of a node or an edge is a copy of its realizer, kept by element in maps or in element order in
 * lists.
 */
public final class StateBinder {

    /**
     * The key of the action value that holds the {@link Layouter}.
     */
    public static final String LAYOUTER = "Layouter";

    private final ApplyAction owner;

    /** the graph of the last list of states */
    private Graph2 listed;

    StateBinder(ApplyAction owner) {
        this.owner = owner;
    }

    /**
     * Runs the action's layouter on the graph, where it can lay the graph out.
     */
    void apply(Graph2 graph) {
        // When no layouter is set, or it cannot lay out this graph, nothing is saved and nothing
        // is laid out.
        Layouter layouter = (Layouter) owner.getValue(LAYOUTER);
        if (layouter != null && layouter.canLayout(graph)) {
            // Saved before the layout runs, so the states hold the graph as it was.
            owner.saveViewState(graph, owner.createState(graph), owner.createViewState(graph), null, null);
            layouter.doLayout(graph);
        }
    }

    /**
     * The nodes whose state is kept: all of them.
     */
    KeyMap create(Graph2 graph) {
        return new KeyMap(graph.nodes());
    }

    /**
     * All edges of the graph, in edge order.
     */
    EdgeList2 createViewState(Graph2 graph) {
        EdgeList2 edges = new EdgeList2();
        for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
            edges.add(c.getNode());
        }
        return edges;
    }

    /**
     * Keeps a copy of the realizer of each node and edge, by element.
     */
    void save(Graph2 graph, KeyMap nodes, EdgeList2 edges, Map nodeStates, Map edgeStates) {
        for (Cursor2 c = nodes.nodes(); c.hasNode(); c.advance()) {
            // Keyed by element, so saving the same node again replaces its earlier state.
            nodeStates.put(c.getOwner(), graph.getNodeRealizer(c.getOwner()).createCopy());
        }
        for (EdgeIterator c = edges.edges(); c.hasNode(); c.advance()) {
            edgeStates.put(c.getNode(), graph.getEdgeRealizer(c.getNode()).createCopy());
        }
    }

    /**
     * Gives each node and edge that has a kept state a copy of it.
     */
    void restore(Graph2 graph, KeyMap nodes, EdgeList2 edges, Map nodeStates, Map edgeStates) {
        for (Cursor2 c = nodes.nodes(); c.hasNode(); c.advance()) {
            if (nodeStates.containsKey(c.getOwner())) {
                // Nodes without a kept state keep their realizer; the cast requires node states to
                // be ShapeNode values.
                graph.setNodeRealizer(c.getOwner(), ((ShapeNode) nodeStates.get(c.getOwner())).createCopy());
            }
        }
        for (EdgeIterator c = edges.edges(); c.hasNode(); c.advance()) {
            if (edgeStates.containsKey(c.getNode())) {
                // Edge states must be Label2 values.
                graph.setEdgeRealizer(c.getNode(), ((Label2) edgeStates.get(c.getNode())).createCopy());
            }
        }
    }

    /**
     * Backs the realizers of the nodes and edges up with the graph's undo manager.
     */
    void saveView(Graph2 graph, KeyMap nodes, EdgeList2 edges) {
        graph.fireNodesChanged(nodes.nodes());
        graph.fireEdgesChanged(edges.edges());
    }

    /**
     * The states of the graph's nodes, in node order.
     */
    List listState(Graph2 graph) {
        List nodeValues = new ArrayList();
        // The edge states are gathered and dropped. The call also makes this graph the one
        // restoreLists works on.
        saveViewLists(graph, nodeValues, new ArrayList());
        return nodeValues;
    }

    List listViewState(Graph2 graph) {
        List edgeValues = new ArrayList();
        saveViewLists(graph, new ArrayList(), edgeValues);
        return edgeValues;
    }

    /**
     * Adds the states of the graph's nodes and edges to the lists, in element order.
     */
    void saveViewLists(Graph2 graph, List nodeValues, List edgeValues) {
        // restoreLists uses the graph listed last, so listing another graph redirects it.
        listed = graph;
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            nodeValues.add(graph.getNodeRealizer(c.getOwner()).createCopy());
        }
        for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
            edgeValues.add(graph.getEdgeRealizer(c.getNode()).createCopy());
        }
    }

    /**
     * Keeps the listed states by element, the graph's nodes and edges in order.
     */
    void saveLists(Graph2 graph, List nodeValues, List edgeValues, Map nodeStates, Map edgeStates) {
        GraphNode[] nodes = graph.getNodeArray();
        // Pairs by position and stops at the shorter side: 5 nodes with 3 states map the first 3
        // nodes, and the rest keep their realizers.
        for (int i = 0; i < nodes.length && i < nodeValues.size(); i++) {
            nodeStates.put(nodes[i], nodeValues.get(i));
        }
        TreeEntry[] edges = graph.getEdgeArray();
        for (int i = 0; i < edges.length && i < edgeValues.size(); i++) {
            edgeStates.put(edges[i], edgeValues.get(i));
        }
    }

    /**
     * Gives the nodes and edges of the graph last listed the listed states, in element order.
     */
    void restoreLists(List nodeValues, List edgeValues) {
        // Before any list call, listed is null and create throws a NullPointerException.
        KeyMap nodes = create(listed);
        EdgeList2 edges = createViewState(listed);
        java.util.HashMap nodeStates = new java.util.HashMap();
        java.util.HashMap edgeStates = new java.util.HashMap();
        saveLists(listed, nodeValues, edgeValues, nodeStates, edgeStates);
        restore(listed, nodes, edges, nodeStates, edgeStates);
    }
}
