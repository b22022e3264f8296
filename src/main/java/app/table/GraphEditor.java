package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.graph.support.GraphFactory;
import app.treemap.Graph2;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Keeps view graphs in step with a model graph, each view showing the part of the model that its
 * filter takes in, as copies made by its factory. A change of the model is carried over to every
 * view; a change of a view is carried over to the model and from there to the other views.
 */
public class GraphEditor implements ModelProvider {

    private final Graph2 model;

    private final GraphConfig modelConfig;

    private final Map views = new LinkedHashMap();

    private final Listener listener = new Listener();

    /**
     * Set while a change is carried over, so that the changes this makes are not carried again.
     */
    private boolean updating;

    private boolean updateViews = true;

    private boolean innerGraphBindingAllowed;

    /**
     * The factory of the views added without one; null for copies of the view graph's kind.
     */
    private GraphFactory defaultFactory;

    public GraphEditor(Graph2 model) {
        this.model = model;
        modelConfig = new GraphConfig(this, model, null, null);
        model.addGraphListener(listener);
    }

    public Graph2 getModel() {
        return model;
    }

    /**
     * A new view, made by the factory's createGraph (a view graph by default), filled with the part
     * of the model that the filter takes in; a null filter takes in everything.
     */
    public Graph2 createViewGraph(GraphFactory factory, ItemFilter filter) {
        // The fallback factory only makes the graph; the view's config keeps the given factory,
        // null included.
        GraphFactory f = factory != null ? factory : new EditorFactoryImpl(null, null);
        Graph2 view = f.createGraph();
        addViewGraph(view, filter, factory);
        return view;
    }

    /**
     * Keeps the graph as a view of the model from now on; its elements are replaced by copies of
     * the model's.
     */
    public void addViewGraph(Graph2 view, ItemFilter filter, GraphFactory factory) {
        views.put(view, new GraphConfig(this, view, factory, filter));
        // Filled before the listener is added, so the copies it makes do not come back as changes
        // of the view.
        synchronizeModelToViewGraph(view);
        view.addGraphListener(listener);
    }

    public void removeViewGraph(Graph2 view) {
        if (views.remove(view) != null) {
            view.removeGraphListener(listener);
        }
    }

    public Iterator viewGraphs() {
        // A copy, so views can be removed while it is walked, as dispose does.
        return new ArrayList(views.keySet()).iterator();
    }

    public boolean isViewGraph(Graph2 graph) {
        return views.containsKey(graph);
    }

    public ItemFilter getFilter(Graph2 view) {
        return configOf(view).filter;
    }

    public void setFilter(Graph2 view, ItemFilter filter) {
        configOf(view).filter = filter;
        synchronizeModelToViewGraph(view);
    }

    /**
     * Brings the view in line with the model: drops what the model no longer has or the filter no
     * longer keeps, and copies what is missing.
     */
    public void synchronizeModelToViewGraph(Graph2 view) {
        // A RemoveOperation of the model finished on the view, under the updating flag, so the
        // view's own events are ignored.
        carry(new RemoveOperation(this, model), model, view);
    }

    public GraphNode getViewNode(GraphNode modelNode, Graph2 view) {
        return (GraphNode) new ModelAccessor(this, modelNode).evaluate(view);
    }

    public GraphNode getModelNode(GraphNode viewNode) {
        return mapNode(this, viewNode.getGraph(), viewNode, model);
    }

    public TreeEntry getViewEdge(TreeEntry modelEdge, Graph2 view) {
        return mapEdge(this, model, modelEdge, view);
    }

    public TreeEntry getModelEdge(TreeEntry viewEdge) {
        return mapEdge(this, viewEdge.getOwner(), viewEdge, model);
    }

    /**
     * Stops keeping the views.
     */
    public void dispose() {
        model.removeGraphListener(listener);
        for (Iterator it = viewGraphs(); it.hasNext();) {
            removeViewGraph((Graph2) it.next());
        }
    }

    /**
     * A new view, filled now if asked; updateSynchronically tells whether changes of the model
     * reach it as they happen.
     */
    public Graph2 createViewGraph(GraphFactory factory, ItemFilter filter, boolean synchronizeNow, boolean updateSynchronically) {
        // Falls back to the editor's default factory first, then to a view graph.
        GraphFactory f = factory != null ? factory : defaultFactory != null ? defaultFactory : new EditorFactoryImpl(null, null);
        Graph2 view = f.createGraph();
        // The config starts with the default factory; a given factory replaces it just below.
        addViewGraph(view, filter, updateSynchronically, false);
        if (factory != null) {
            setCopyFactory(view, factory);
        }
        if (synchronizeNow) {
            synchronizeModelToViewGraph(view);
        }
        return view;
    }

    public Graph2 createViewGraph(GraphFactory factory, ItemFilter filter, boolean synchronizeNow) {
        return createViewGraph(factory, filter, synchronizeNow, true);
    }

    public void addViewGraph(Graph2 view, ItemFilter filter, boolean synchronizeNow) {
        addViewGraph(view, filter, true, synchronizeNow);
    }

    public void addViewGraph(Graph2 view, ItemFilter filter, boolean updateSynchronically, boolean synchronizeNow) {
        GraphConfig config = new GraphConfig(this, view, defaultFactory, filter);
        config.updateView = updateSynchronically;
        views.put(view, config);
        if (synchronizeNow) {
            synchronizeModelToViewGraph(view);
        }
        view.addGraphListener(listener);
    }

    /**
     * The counterparts of the model node in the views.
     */
    public Iterator viewNodes(GraphNode modelNode) {
        List result = new ArrayList();
        for (Iterator it = viewGraphs(); it.hasNext();) {
            Object node = getViewNode(modelNode, (Graph2) it.next());
            if (node != null) {
                result.add(node);
            }
        }
        return result.iterator();
    }

    public Iterator viewEdges(TreeEntry modelEdge) {
        List result = new ArrayList();
        for (Iterator it = viewGraphs(); it.hasNext();) {
            Object edge = getViewEdge(modelEdge, (Graph2) it.next());
            if (edge != null) {
                result.add(edge);
            }
        }
        return result.iterator();
    }

    public GraphFactory getDefaultCopyFactory() {
        return defaultFactory;
    }

    public void setDefaultCopyFactory(GraphFactory factory) {
        defaultFactory = factory;
    }

    public GraphFactory getCopyFactory(Graph2 view) {
        return configOf(view).factory;
    }

    public void setCopyFactory(Graph2 view, GraphFactory factory) {
        configOf(view).factory = factory;
    }

    /**
     * A new node of the model; unless it is added, it is left out of the model and the views.
     */
    public GraphNode createModelNode(boolean addToModel) {
        return createNode(model, addToModel);
    }

    public TreeEntry createModelEdge(GraphNode source, GraphNode target, boolean addToModel) {
        return createEdge(model, source, target, addToModel);
    }

    /**
     * A new node of the view; if it is added, it reaches the model as the view's own changes do.
     */
    public GraphNode createViewNode(Graph2 view, boolean addToGraph) {
        return createNode(view, addToGraph);
    }

    public TreeEntry createViewEdge(GraphNode source, GraphNode target, boolean addToGraph) {
        return createEdge(source.getGraph(), source, target, addToGraph);
    }

    private GraphNode createNode(Graph2 graph, boolean add) {
        GraphNode[] node = new GraphNode[1];
        // Without add, the node is made quietly and then removed quietly. It exists, but no graph
        // keeps it and no view hears of it. The one-element array lets the lambda hand the node
        // out.
        change(!add, () -> node[0] = graph.createNode());
        if (!add) {
            change(true, () -> graph.removeNode(node[0]));
        }
        return node[0];
    }

    private TreeEntry createEdge(Graph2 graph, GraphNode source, GraphNode target, boolean add) {
        TreeEntry[] edge = new TreeEntry[1];
        change(!add, () -> edge[0] = graph.createEdge(source, target));
        if (!add) {
            change(true, () -> graph.removeEdge(edge[0]));
        }
        return edge[0];
    }

    /**
     * Makes the change, carried over to the other graphs unless quiet.
     */
    private void change(boolean quiet, Runnable change) {
        boolean was = updating;
        // Quiet stays quiet: a loud change nested in a quiet one is not carried either.
        updating = quiet || was;
        try {
            change.run();
        } finally {
            // Restored even when the change throws, or every later event would be ignored.
            updating = was;
        }
    }

    /**
     * Removes the model edge; with removeFromViews also its counterparts in the views whose
     * filter lets them go.
     */
    public void removeModelEdge(TreeEntry edge, boolean removeFromViews) {
        // With removeFromViews false the loop does not run at all.
        for (Iterator it = viewGraphs(); removeFromViews && it.hasNext();) {
            Graph2 view = (Graph2) it.next();
            TreeEntry viewEdge = getViewEdge(edge, view);
            // The filter is asked about the model edge, not the view edge.
            if (viewEdge != null && (getFilter(view) == null || getFilter(view).selectsEdge(edge))) {
                change(true, () -> view.removeEdge(viewEdge));
            }
        }
        // Quiet, so only the counterparts removed above leave the views.
        change(true, () -> model.removeEdge(edge));
    }

    public void removeModelNode(GraphNode node, boolean removeFromViews) {
        for (Iterator it = viewGraphs(); removeFromViews && it.hasNext();) {
            Graph2 view = (Graph2) it.next();
            GraphNode viewNode = getViewNode(node, view);
            if (viewNode != null && (getFilter(view) == null || getFilter(view).selectsNode(node))) {
                change(true, () -> view.removeNode(viewNode));
            }
        }
        change(true, () -> model.removeNode(node));
    }

    /**
     * Removes the view edge; with removeFromModel also its model edge and the model edge's other
     * counterparts.
     */
    public void removeViewEdge(TreeEntry edge, boolean removeFromModel) {
        // Looked up first: once the edge leaves its graph, its owner, and with it the mapping, can
        // no longer be found.
        TreeEntry modelEdge = (TreeEntry) toModel(edge);
        if (removeFromModel && modelEdge != null) {
            removeModelEdge(modelEdge, true);
        }
        // The edge may already be gone, removed as a counterpart of its model edge.
        if (edge.getOwner() != null) {
            change(true, () -> edge.getOwner().removeEdge(edge));
        }
    }

    public void removeViewNode(GraphNode node, boolean removeFromModel) {
        GraphNode modelNode = (GraphNode) toModel(node);
        if (removeFromModel && modelNode != null) {
            removeModelNode(modelNode, true);
        }
        if (node.getGraph() != null) {
            change(true, () -> node.getGraph().removeNode(node));
        }
    }

    /**
     * Makes the view node the counterpart of the model node. A node of a graph that is no view is
     * bound only when inner graph binding is allowed; its graph then becomes a view that is not
     * filled.
     */
    public void bindModelToView(GraphNode modelNode, GraphNode viewNode) {
        bind(modelNode, viewNode, viewNode.getGraph());
    }

    public void bindModelToView(TreeEntry modelEdge, TreeEntry viewEdge) {
        bind(modelEdge, viewEdge, viewEdge.getOwner());
    }

    private void bind(Object modelElement, Object viewElement, Graph2 graph) {
        // A graph that is no view is taken in only when inner graph binding is allowed. It is
        // added unfilled and with no filter.
        if (configOf(graph) == null && innerGraphBindingAllowed) {
            addViewGraph(graph, null, false);
        }
        if (configOf(graph) != null) {
            configOf(graph).link(modelElement, viewElement);
        }
    }

    public boolean isInnerGraphBindingAllowed() {
        return innerGraphBindingAllowed;
    }

    public void setInnerGraphBindingAllowed(boolean allowed) {
        innerGraphBindingAllowed = allowed;
    }

    public void synchronizeModelToViewGraphs() {
        for (Iterator it = viewGraphs(); it.hasNext();) {
            synchronizeModelToViewGraph((Graph2) it.next());
        }
    }

    /**
     * Brings the given model nodes and edges into the view, as far as its filter takes them in.
     */
    public void synchronizeModelToViewGraph(Cursor2 nodes, EdgeIterator edges, Graph2 view) {
        // Quiet, and with factoryFor, so each copy is recorded as the counterpart of its model
        // element.
        change(true, () -> new GraphRebuilder(this, factoryFor(this, view), getFilter(view)).rebuild(model, nodes, edges, view, null, null));
    }

    /**
     * Brings the model in line with the view, and the other views with the model.
     */
    public void synchronizeViewGraphToModel(Graph2 view) {
        // The model is brought in line with the view first; every other view is then refilled from
        // the model.
        carry(new RemoveOperation(this, view), view, model);
        for (Iterator it = viewGraphs(); it.hasNext();) {
            Graph2 other = (Graph2) it.next();
            if (other != view) {
                synchronizeModelToViewGraph(other);
            }
        }
    }

    /**
     * Whether changes of the view reach the model as they happen.
     */
    public boolean isUpdateModelOnStructuralChangeEnabled(Graph2 view) {
        return configOf(view).updateModel;
    }

    public void setUpdateModelOnStructuralChangeEnabled(Graph2 view, boolean enabled) {
        configOf(view).updateModel = enabled;
    }

    public boolean isUpdateViewOnStructuralChangeEnabled(Graph2 view) {
        return configOf(view).updateView;
    }

    public void setUpdateViewOnStructuralChangeEnabled(Graph2 view, boolean enabled) {
        configOf(view).updateView = enabled;
    }

    public boolean isUpdateViewsOnStructuralChangeEnabled() {
        return updateViews;
    }

    public void setUpdateViewsOnStructuralChangeEnabled(boolean enabled) {
        updateViews = enabled;
    }

    GraphConfig configOf(Graph2 graph) {
        // The model has its own config outside views; any other graph that is not a view gives
        // null.
        return graph == model ? modelConfig : (GraphConfig) views.get(graph);
    }

    static Graph2 graphOf(Object element) {
        // Anything that is not a GraphNode is cast to TreeEntry.
        return element instanceof GraphNode ? ((GraphNode) element).getGraph() : ((TreeEntry) element).getOwner();
    }

    /**
     * The model element of an element of the model or of a view, or null.
     */
    Object toModel(Object element) {
        Graph2 graph = graphOf(element);
        if (graph == model) {
            return element;
        }
        GraphConfig config = configOf(graph);
        return config != null ? config.viewToModel.get(element) : null;
    }

    /**
     * The counterpart in the target of an element of the source, whether or not it is in the
     * target now; null if it has none.
     */
    private static Object translate(GraphEditor editor, Graph2 source, Object element, Graph2 target) {
        // From a view, the element goes to its model element first. Into a view, it then goes
        // through that view's modelToView.
        Object m = source == editor.model ? element : lookup(editor.configOf(source), element, false);
        if (m == null || target == editor.model) {
            return m;
        }
        return lookup(editor.configOf(target), m, true);
    }

    private static Object lookup(GraphConfig config, Object element, boolean toView) {
        return config == null ? null : (toView ? config.modelToView : config.viewToModel).get(element);
    }

    static GraphNode translateNode(GraphEditor editor, Graph2 source, GraphNode node, Graph2 target) {
        return (GraphNode) translate(editor, source, node, target);
    }

    static TreeEntry translateEdge(GraphEditor editor, Graph2 source, TreeEntry edge, Graph2 target) {
        return (TreeEntry) translate(editor, source, edge, target);
    }

    /**
     * The counterpart in the target of a node of the source, if it is in the target now.
     */
    static GraphNode mapNode(GraphEditor editor, Graph2 source, GraphNode node, Graph2 target) {
        GraphNode mapped = translateNode(editor, source, node, target);
        // A recorded counterpart may since have left the target, so its graph is checked.
        return mapped != null && mapped.getGraph() == target ? mapped : null;
    }

    static TreeEntry mapEdge(GraphEditor editor, Graph2 source, TreeEntry edge, Graph2 target) {
        TreeEntry mapped = translateEdge(editor, source, edge, target);
        return mapped != null && mapped.getOwner() == target ? mapped : null;
    }

    /**
     * The factory that makes the target's copies and records them as counterparts.
     */
    static GraphFactory factoryFor(GraphEditor editor, Graph2 target) {
        // The wrapper records each element it makes through the target's config.
        return new GraphFactoryWrapper(editor.configOf(target));
    }

    static ItemFilter filterOf(GraphEditor editor, Graph2 target) {
        return editor.configOf(target).filter;
    }

    static Graph2 mainGraph(GraphEditor editor) {
        return editor.model;
    }

    /**
     * Carries the operation of the source over: from the model to every view, from a view to the
     * model and on to the other views.
     */
    private void propagate(Operation operation, Graph2 source) {
        if (source == model) {
            for (Iterator it = viewGraphs(); it.hasNext();) {
                Graph2 view = (Graph2) it.next();
                if (follows(view)) {
                    carry(operation, source, view);
                }
            }
        } else if (configOf(source).updateModel) {
            // Set while the change is made on the model, so the model's own events for it are not
            // handled again. Reached only from the listener while not updating, so false is the
            // value to restore.
            updating = true;
            Operation onModel;
            try {
                onModel = operation.branch(model);
            } finally {
                updating = false;
            }
            for (Iterator it = viewGraphs(); it.hasNext();) {
                Graph2 view = (Graph2) it.next();
                // The source view already has the change.
                if (view != source && follows(view) && onModel.accepts(view)) {
                    carry(onModel, model, view);
                }
            }
        }
    }

    /**
     * Whether changes of the model reach the view as they happen.
     */
    private boolean follows(Graph2 view) {
        return updateViews && configOf(view).updateView;
    }

    private void carry(Operation operation, Graph2 source, Graph2 target) {
        // Saved and restored, because carry also runs inside other carried changes.
        boolean was = updating;
        updating = true;
        try {
            if (operation.accepts(target)) {
                operation.finish(target);
            }
        } finally {
            updating = was;
        }
    }

    private class Listener implements GraphListener {

        public void onGraphEvent(GraphEvent event) {
            // Changes made while carrying are not carried again; without this a change would
            // bounce between the model and the views.
            if (updating) {
                return;
            }
            Graph2 graph = event.getGraph();
            Object value = event.getValue();
            Operation operation;
            switch (event.getType()) {
                case 0:
                    operation = new KeyOperation(GraphEditor.this, graph, (GraphNode) value);
                    break;
                case 1:
                    operation = new NodeOperation(GraphEditor.this, graph, (TreeEntry) value);
                    break;
                case 2:
                    operation = new NodeSetOperation(GraphEditor.this, graph, (GraphNode) value);
                    break;
                case 5:
                    operation = new RemoveOperation(GraphEditor.this, graph);
                    break;
                case 6:
                    operation = new ChildBinder(GraphEditor.this, graph, (GraphNode) value);
                    break;
                case 7:
                    operation = new PathOperation(GraphEditor.this, graph, (TreeEntry) value);
                    break;
                case 9:
                    operation = new EdgeOperation(GraphEditor.this, graph, (TreeEntry) value);
                    break;
                // Other event types are not carried over.
                default:
                    return;
            }
            propagate(operation, graph);
        }
    }
}
