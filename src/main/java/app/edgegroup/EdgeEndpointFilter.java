/*
 * Boolean edge predicate that accepts an edge when its start node or its end node is marked true
 * in the shared selectedNodes map.
 */
package app.edgegroup;

import app.graph.support.AbstractMatrix;
import app.treemap.DoubleMap;
import app.treemap.TreeEntry;

class EdgeEndpointFilter extends AbstractMatrix {
    private final EdgeGrouper owner;
    private final DoubleMap selectedNodes;

    EdgeEndpointFilter(EdgeGrouper owner, DoubleMap selectedNodes) {
        this.owner = owner;
        this.selectedNodes = selectedNodes;
    }

    /**
     * Short-circuits, so the end node is looked up only when the start node is not marked; a key
     * that is not a TreeEntry makes the cast throw.
     */
    public boolean getBool(Object key) {
        TreeEntry edge = (TreeEntry) key;
        return this.selectedNodes.getBool(edge.getStartNode()) || this.selectedNodes.getBool(edge.getEndNode());
    }
}
