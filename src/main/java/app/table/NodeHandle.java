package app.table;

import app.treemap.GraphNode;
import app.treemap.Handle;

/**
 * Answers for a node from one map and for any other key, an edge, from another.
 */
final class NodeHandle implements Handle {

    private final Handle nodes;

    private final Handle edges;

    NodeHandle(Handle nodes, Handle edges) {
        this.nodes = nodes;
        this.edges = edges;
    }

    private Handle of(Object key) {
        // Anything that is not a GraphNode, null included, is looked up in the edge map.
        return key instanceof GraphNode ? nodes : edges;
    }

    /**
     * The caller's key goes unchanged to the chosen map.
     */
    public Object get(Object key) {
        return of(key).get(key);
    }

    public int getInt(Object key) {
        return of(key).getInt(key);
    }

    public double getDouble(Object key) {
        return of(key).getDouble(key);
    }

    public boolean getBool(Object key) {
        return of(key).getBool(key);
    }
}
