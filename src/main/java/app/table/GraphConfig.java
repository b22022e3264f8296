package app.table;

import java.util.IdentityHashMap;
import java.util.Map;

import app.graph.support.GraphFactory;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * How one graph of a model and its views is kept: the factory its elements are copied with, the
 * filter of a view, and for a view the counterparts of its elements in the model both ways.
 */
final class GraphConfig {

    final GraphEditor editor;

    final Graph2 graph;

    GraphFactory factory;

    ItemFilter filter;

    final Map modelToView = new IdentityHashMap();

    final Map viewToModel = new IdentityHashMap();

    GraphConfig(GraphEditor editor, Graph2 graph, GraphFactory factory, ItemFilter filter) {
        this.editor = editor;
        this.graph = graph;
        this.factory = factory;
        this.filter = filter;
    }

    /**
     * Records that the node of this graph was made from the source node, of another graph.
     */
    void recordNodeMapping(GraphNode source, GraphNode node) {
        record(source, node);
    }

    void recordEdgeMapping(TreeEntry source, TreeEntry edge) {
        record(source, edge);
    }

    private void record(Object source, Object element) {
        if (graph == editor.getModel()) {
            // the source lies in a view: link it to the new model element
            GraphConfig view = editor.configOf(GraphEditor.graphOf(source));
            view.link(element, source);
        } else {
            link(editor.toModel(source), element);
        }
    }

    void link(Object modelElement, Object viewElement) {
        if (modelElement != null) {
            modelToView.put(modelElement, viewElement);
            viewToModel.put(viewElement, modelElement);
        }
    }
}
