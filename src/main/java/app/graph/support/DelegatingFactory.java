/*
 * Forwards each GraphFactory call to a wrapped factory and gives subclasses empty hooks around it:
 * one before preparing, one after completing, and one after each node or edge made from a source
 * element. Subclasses override only the hooks they need, and createGraph passes straight through
 * with no hook.
 */
package app.graph.support;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Map;

public abstract class DelegatingFactory implements GraphFactory {

    private final GraphFactory delegate;

    protected DelegatingFactory(GraphFactory delegatingFactory) {
        // A missing delegate fails at construction rather than on the first forwarded call.
        if (delegatingFactory == null) throw new NullPointerException("delegatingFactory");
        this.delegate = delegatingFactory;
    }

    public void prepareGraph(Graph2 source, Graph2 target) {
        // The hook sees the graphs before the delegate prepares them.
        onBeforeCreate(source, target);
        delegate.prepareGraph(source, target);
    }

    public void completeGraph(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {
        delegate.completeGraph(source, target, nodeMap, edgeMap);
        // This hook runs after the delegate has completed the graph.
        onGraphCompleted(source, target, nodeMap, edgeMap);
    }

    public GraphNode createNode(Graph2 target, GraphNode source) {
        GraphNode node = delegate.createNode(target, source);
        // A node created without a source has nothing to map from, so no hook fires; edges follow
        // the same rule.
        if (source != null) {
            onNodeCreated(source, node);
        }
        return node;
    }

    public Graph2 createGraph() {
        return delegate.createGraph();
    }


    protected void onBeforeCreate(Graph2 source, Graph2 target) {
        // empty
    }

    protected void onGraphCompleted(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {
        // empty
    }

    protected void onNodeCreated(GraphNode source, GraphNode target) {
        // empty
    }

    protected void onEdgeCreated(TreeEntry source, TreeEntry target) {
        // empty
    }

    public TreeEntry createEdge(Graph2 target, GraphNode sourceNode, GraphNode targetNode, TreeEntry source) {
        TreeEntry edge = delegate.createEdge(target, sourceNode, targetNode, source);
        if (source != null) {
            onEdgeCreated(source, edge);
        }
        return edge;
    }
}
