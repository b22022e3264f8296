package app.table;

import app.treemap.GraphNode;

/**
 * A node of the view graph, holding its realizer.
 */
class NodeEntry extends GraphNode {

    ShapeNode realizer;

    NodeEntry(Graph2 graph, ShapeNode realizer) {
        super(graph);
        this.realizer = realizer;
        // Linked only after the field is set, so the realizer and the node refer to each other.
        realizer.propagateGraph(this);
    }
}
