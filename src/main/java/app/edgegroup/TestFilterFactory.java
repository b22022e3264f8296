package app.edgegroup;

import app.table.Graph2;
import app.treemap.Handle;

/**
 * Makes the selection of a view graph into data that layouters read: the selected nodes and the
 * selected edges, each answering getBool.
 */
public class TestFilterFactory {

    public Handle selectedNodes(Graph2 graph) {
        return new EdgeTestFilter(this, graph);
    }

    public Handle selectedEdges(Graph2 graph) {
        return new NodeTestFilter(this, graph);
    }
}
