/*
 * Predicate that reports whether the key, cast to TreeEntry, is a selected edge in the graph.
 */
package app.edgegroup;

import app.graph.support.AbstractMatrix;
import app.table.Graph2;
import app.treemap.TreeEntry;

class NodeTestFilter extends AbstractMatrix {
    private final Graph2 graph;
    private final TestFilterFactory owner;

    NodeTestFilter(TestFilterFactory owner, Graph2 graph) {
        this.owner = owner;
        this.graph = graph;
    }

    /**
     * A key of any other type makes the cast throw.
     */
    public boolean getBool(Object key) {
        return this.graph.isEdgeSelected((TreeEntry) key);
    }
}
