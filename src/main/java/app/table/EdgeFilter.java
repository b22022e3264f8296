package app.table;

import app.util.NodePredicate;

/**
 * Takes the selected bends of a view graph's edges.
 */
final class EdgeFilter implements NodePredicate {

    private final Graph2 graph;

    EdgeFilter(Graph2 graph) {
        this.graph = graph;
    }

    public boolean accept(Object item) {
        // Every item must be a BendImpl; anything else fails the cast.
        return graph.isBendSelected((BendImpl) item);
    }
}
