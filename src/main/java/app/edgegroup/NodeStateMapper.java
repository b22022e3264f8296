/*
 * Maps nodes to a subtree orientation key for HVTreeLayouter: selected nodes get
 * VERTICAL_SUBTREE_KEY, all others HORIZONTAL_SUBTREE_KEY.
 */
package app.edgegroup;

import tree.layout.HVTreeLayouter;
import app.graph.support.AbstractMatrix;
import app.table.Graph2;
import app.treemap.GraphNode;

class NodeStateMapper extends AbstractMatrix {
    private final Graph2 graph;
    private final NodeMapperFactory owner;

    NodeStateMapper(NodeMapperFactory owner, Graph2 graph) {
        this.owner = owner;
        this.graph = graph;
    }

    /**
     * Selection is read at each call, so the mapping follows the graph's selection at the moment
     * the layouter asks.
     */
    public Object get(Object key) {
        if (this.graph.isNodeSelected((GraphNode) key)) {
            return HVTreeLayouter.VERTICAL_SUBTREE_KEY;
        }
        return HVTreeLayouter.HORIZONTAL_SUBTREE_KEY;
    }
}
