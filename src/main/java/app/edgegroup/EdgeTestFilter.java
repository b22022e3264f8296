/*
 * Predicate that reports whether the key, cast to GraphNode, is currently selected in the graph.
 */
package app.edgegroup;

import app.graph.support.AbstractMatrix;
import app.table.Graph2;
import app.treemap.GraphNode;

class EdgeTestFilter extends AbstractMatrix {
    private final Graph2 graph;
    private final TestFilterFactory owner;

    EdgeTestFilter(TestFilterFactory owner, Graph2 graph) {
        this.owner = owner;
        this.graph = graph;
    }

    /**
     * A key that is not a GraphNode makes the cast throw a ClassCastException.
     */
    public boolean getBool(Object key) {
        return this.graph.isNodeSelected((GraphNode) key);
    }
}
