package app.table;

import app.treemap.Graph2;

/**
 * A value that differs from graph to graph of a model and its views, as the counterpart of a model
 * element does.
 */
abstract class GraphAccessor {

    final GraphEditor editor;

    GraphAccessor(GraphEditor editor) {
        this.editor = editor;
    }

    /**
     * The value this accessor stands for as seen in the given graph.
     */
    abstract Object evaluate(Graph2 graph);
}
