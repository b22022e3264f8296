package search;

import app.treemap.GraphNode;
import app.graph.support.AbstractMatrix;

class EdgeIntValues extends AbstractMatrix {
    /**
     * Returns the index of the given node.
     *
     * @param k the node to get a value for.
     * @return the index of the node.
     */
    public int getInt(Object k) {
        // The value for a key is its node index; the key must be a GraphNode.
        return ((GraphNode)k).index();
    }
}
