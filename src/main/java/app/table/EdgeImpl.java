package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * An edge of the view graph, holding its realizer.
 */
class EdgeImpl extends TreeEntry {

    Label2 realizer;

    EdgeImpl(Graph2 graph, GraphNode source, TreeEntry sourceReference, GraphNode target, TreeEntry targetReference,
            int sourceMode, int targetMode, Label2 realizer) {
        super(graph, source, sourceReference, target, targetReference, sourceMode, targetMode);
        this.realizer = realizer;
        // The realizer is told its edge only after the base entry is built.
        realizer.setEdge(this);
    }
}
