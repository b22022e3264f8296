package familytree;

import app.treemap.GraphNode;

/**
 * Two nodes in order, equal to every pair of the same nodes in the same order.
 */
final class NodePair {

    private final GraphNode first;

    private final GraphNode second;

    NodePair(GraphNode first, GraphNode second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        // Compares by identity and by order, so (a, b) never equals (b, a).
        return other instanceof NodePair && ((NodePair) other).first == first && ((NodePair) other).second == second;
    }

    public int hashCode() {
        // Stays consistent with equals because equal pairs hold the same node objects. A null node
        // throws here.
        return first.hashCode() * 31 + second.hashCode();
    }
}
