package app.table;

/**
 * What an animation does to the graph when it ends, with the node or edge it animated.
 */
public interface StructuralChange {

    /**
     * Removes the element from its graph.
     */
    StructuralChange REMOVE = (graph, element) -> {
        // Anything that is not a GraphNode is cast to TreeEntry, so other element types throw a
        // ClassCastException.
        if (element instanceof app.treemap.GraphNode) {
            graph.removeNode((app.treemap.GraphNode) element);
        } else {
            graph.removeEdge((app.treemap.TreeEntry) element);
        }
    };

    void apply(Graph2 graph, Object element);
}
