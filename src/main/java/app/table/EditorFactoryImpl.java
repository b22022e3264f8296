package app.table;

import java.util.Map;

import app.graph.support.GraphFactory;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * The copy factory of the view graph: a copied node or edge of a view graph gets a copy of its
 * original's realizer, when the original lies in a view graph too, or else the target's prototype;
 * other graphs get their nodes and edges from the delegate, or plain ones when there is none. New
 * graphs get copies of the owner graph's prototypes.
 */
class EditorFactoryImpl implements GraphFactory {

    private final Graph2 owner;

    private final GraphFactory delegate;

    EditorFactoryImpl(Graph2 owner, GraphFactory delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    /**
     * The original's realizer is copied only when the original's graph is a view graph too;
     * otherwise the node gets a copy of the target's prototype.
     */
    public GraphNode createNode(app.treemap.Graph2 graph, GraphNode original) {
        if (graph instanceof Graph2) {
            if (original != null && original.getGraph() instanceof Graph2) {
                return ((Graph2) graph).createNodeFromRealizer(((Graph2) original.getGraph()).getNodeRealizer(original).createCopy());
            }
            return ((Graph2) graph).createNodeFromRealizer(((Graph2) graph).getNodePrototype().createCopy());
        }
        // For other graphs the delegate makes the node, or the graph makes a plain one when there
        // is no delegate.
        return delegate != null ? delegate.createNode(graph, original) : graph.createNode();
    }

    public TreeEntry createEdge(app.treemap.Graph2 graph, GraphNode source, GraphNode target, TreeEntry original) {
        if (graph instanceof Graph2) {
            if (original != null && original.getOwner() instanceof Graph2) {
                return ((Graph2) graph).createEdge(source, target, ((Graph2) original.getOwner()).getEdgeRealizer(original).createCopy());
            }
            return ((Graph2) graph).createEdge(source, target, ((Graph2) graph).getEdgePrototype().createCopy());
        }
        return delegate != null ? delegate.createEdge(graph, source, target, original) : graph.createEdge(source, target);
    }

    /**
     * With no owner, the new graph keeps the prototypes a Graph2 starts with.
     */
    public app.treemap.Graph2 createGraph() {
        Graph2 graph = new Graph2();
        if (owner != null) {
            graph.setNodePrototype(owner.getNodePrototype().createCopy());
            graph.setEdgePrototype(owner.getEdgePrototype().createCopy());
        }
        return graph;
    }

    /**
     * There is nothing to prepare or complete, since each node and edge brings its realizer when
     * made.
     */
    public void prepareGraph(app.treemap.Graph2 source, app.treemap.Graph2 target) {
    }

    public void completeGraph(app.treemap.Graph2 source, app.treemap.Graph2 target, Map nodeMap, Map edgeMap) {
    }
}
