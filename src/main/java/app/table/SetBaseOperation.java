package app.table;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

/**
 * The base of operations that gather nodes of their source graph.
 */
abstract class SetBaseOperation extends BaseOperation {

    final KeyMap collected;

    SetBaseOperation(Graph2 source) {
        super(source);
        collected = new KeyMap();
    }

    SetBaseOperation(Graph2 source, GraphNode initial) {
        super(source);
        collected = new KeyMap(initial);
    }

    SetBaseOperation(Graph2 source, KeyMap nodes) {
        super(source);
        // A fresh map receives the given nodes, so the caller's map itself never becomes the
        // collection.
        collected = new KeyMap();
        collected.addAll(nodes);
    }

    void collect(GraphNode node) {
        collected.add(node);
    }
}
