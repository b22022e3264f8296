package app.table;

import app.geom.Layouter;
import app.graph.layout.GraphController;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds a view graph that shows a part of a model graph, picked by the subclass, as copies of the
 * model's nodes and edges with copies of their realizers; an edge is shown only with both of its
 * ends. A node shown with its group stays in it, and the layouter, if any, then lays the view out.
 */
public abstract class LocalViewBuilder {

    private final Graph2 model;

    private final Graph2 viewGraph;

    private Layouter layouter;

    /**
     * Both maps hold only elements for which binds is true. Each update clears and refills them.
     */
    private final Map modelToView = new HashMap();

    private final Map viewToModel = new HashMap();

    protected LocalViewBuilder(Graph2 model, Graph2 viewGraph) {
        this.model = model;
        this.viewGraph = viewGraph;
    }

    public Graph2 getModel() {
        return model;
    }

    public Graph2 getViewGraph() {
        return viewGraph;
    }

    public Layouter getLayouter() {
        return layouter;
    }

    public void setLayouter(Layouter layouter) {
        this.layouter = layouter;
    }

    /**
     * These getters give null for elements that are not shown or that binds refused.
     */
    public GraphNode getModelNode(GraphNode viewNode) {
        return (GraphNode) viewToModel.get(viewNode);
    }

    public GraphNode getViewNode(GraphNode modelNode) {
        return (GraphNode) modelToView.get(modelNode);
    }

    public TreeEntry getModelEdge(TreeEntry viewEdge) {
        return (TreeEntry) viewToModel.get(viewEdge);
    }

    public TreeEntry getViewEdge(TreeEntry modelEdge) {
        return (TreeEntry) modelToView.get(modelEdge);
    }

    /**
     * Gathers the model nodes and edges that the view shows.
     */
    protected abstract void collect(Set nodes, Set edges);

    /**
     * Whether a view element is bound to the model element it was copied from.
     */
    protected boolean binds(Object modelElement) {
        // By default every element is bound.
        return true;
    }

    /**
     * The hierarchy of the model, or null.
     */
    protected GraphController hierarchy() {
        return model.getController();
    }

    /**
     * Adds the nodes and edges of the graph, if any.
     */
    protected static void addContents(app.treemap.Graph2 graph, Set nodes, Set edges) {
        if (graph == null) {
            return;
        }
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            nodes.add(c.getOwner());
        }
        for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
            edges.add(c.getNode());
        }
    }

    /**
     * Adds the edges of the model between nodes of the set.
     */
    protected void addEdgesAmong(Set nodes, Set edges) {
        for (EdgeIterator c = model.edges(); c.hasNode(); c.advance()) {
            if (nodes.contains(c.getNode().getStartNode()) && nodes.contains(c.getNode().getEndNode())) {
                edges.add(c.getNode());
            }
        }
    }

    /**
     * Adds the groups around the nodes of the set.
     */
    protected void addAncestors(Set nodes) {
        GraphController hierarchy = hierarchy();
        // Iterates over a copy because ancestors are added to the set during the walk. The inner
        // loop still reaches the ancestors of ancestors. With no hierarchy, nothing is added.
        for (Iterator it = new ArrayList(nodes).iterator(); hierarchy != null && it.hasNext();) {
            for (GraphNode p = hierarchy.getParent((GraphNode) it.next()); p != null; p = hierarchy.getParent(p)) {
                nodes.add(p);
            }
        }
    }

    /**
     * Shows again what the subclass picks now.
     */
    public void updateViewGraph() {
        Set nodes = new LinkedHashSet();
        Set edges = new LinkedHashSet();
        collect(nodes, edges);
        // The current view nodes are gathered first and removed afterwards, so the view graph is
        // not changed while its own cursor walks it.
        KeyMap old = new KeyMap();
        for (Cursor2 c = viewGraph.nodes(); c.hasNode(); c.advance()) {
            old.add(c.getOwner());
        }
        for (Cursor2 c = old.nodes(); c.hasNode(); c.advance()) {
            viewGraph.removeNode(c.getOwner());
        }
        modelToView.clear();
        viewToModel.clear();
        // Holds every collected node, bound or not, so edges and parents still resolve when binds
        // refuses an element.
        Map copies = new HashMap();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            GraphNode node = (GraphNode) it.next();
            // The realizer is read from the node's own graph, since collected nodes may come from
            // a nested graph rather than the model.
            GraphNode copy = viewGraph.createNodeFromRealizer(((Graph2) node.getGraph()).getNodeRealizer(node).createCopy());
            copies.put(node, copy);
            bind(node, copy);
        }
        for (Iterator it = edges.iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            GraphNode source = (GraphNode) copies.get(edge.getStartNode());
            GraphNode target = (GraphNode) copies.get(edge.getEndNode());
            // An edge is dropped when either of its ends was not collected.
            if (source != null && target != null) {
                bind(edge, viewGraph.createEdge(source, target, ((Graph2) edge.getOwner()).getEdgeRealizer(edge).createCopy()));
            }
        }
        GraphController hierarchy = hierarchy();
        if (hierarchy != null) {
            // Reuses the view's hierarchy if it has one, otherwise makes one.
            GraphController view = viewGraph.getController() != null ? viewGraph.getController() : new GraphController(viewGraph);
            for (Iterator it = nodes.iterator(); it.hasNext();) {
                GraphNode node = (GraphNode) it.next();
                // A node with no group, or whose group was not collected, stays at the top level
                // of the view.
                GraphNode parent = (GraphNode) copies.get(hierarchy.getParent(node));
                if (parent != null) {
                    view.setParentNode((GraphNode) copies.get(node), parent);
                }
            }
        }
        // The layout runs after grouping, so it sees the final hierarchy.
        if (layouter != null && layouter.canLayout(viewGraph)) {
            layouter.doLayout(viewGraph);
        }
        viewGraph.refreshHandles();
    }

    private void bind(Object modelElement, Object viewElement) {
        if (binds(modelElement)) {
            modelToView.put(modelElement, viewElement);
            viewToModel.put(viewElement, modelElement);
        }
    }
}
