package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.graph.support.GraphFactory;
import app.treemap.Graph2;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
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
        synchronizeModelToViewGraph(view);
        view.addGraphListener(listener);
    }

    public void removeViewGraph(Graph2 view) {
        if (views.remove(view) != null) {
            view.removeGraphListener(listener);
        }
    }

    public Iterator viewGraphs() {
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

    GraphConfig configOf(Graph2 graph) {
        return graph == model ? modelConfig : (GraphConfig) views.get(graph);
    }

    static Graph2 graphOf(Object element) {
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
                carry(operation, source, (Graph2) it.next());
            }
        } else {
            updating = true;
            Operation onModel;
            try {
                onModel = operation.branch(model);
            } finally {
                updating = false;
            }
            for (Iterator it = viewGraphs(); it.hasNext();) {
                Graph2 view = (Graph2) it.next();
                if (view != source && onModel.accepts(view)) {
                    carry(onModel, model, view);
                }
            }
        }
    }

    private void carry(Operation operation, Graph2 source, Graph2 target) {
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
                    operation = new SetOperation(GraphEditor.this, graph, new KeyMap((GraphNode) value));
                    break;
                case 7:
                    operation = new PathOperation(GraphEditor.this, graph, (TreeEntry) value);
                    break;
                case 9:
                    operation = new EdgeOperation(GraphEditor.this, graph, (TreeEntry) value);
                    break;
                default:
                    return;
            }
            propagate(operation, graph);
        }
    }
}
