/*
 * Maps each node to a style object: SELECTED_STYLE when the graph reports the node selected,
 * UNSELECTED_STYLE otherwise.
 */
package app.edgegroup;

import app.geom.layout.TreeNodeStyles;
import app.graph.support.AbstractMatrix;
import app.table.Graph2;
import app.treemap.GraphNode;

class NodeColorMapper extends AbstractMatrix {
    private final Graph2 graph;
    private final NodeMapperFactory owner;

    NodeColorMapper(NodeMapperFactory owner, Graph2 graph) {
        this.owner = owner;
        this.graph = graph;
    }

    /**
     * Selection is read at call time and every key gets one of the two styles, never null; a
     * non-GraphNode key makes the cast throw.
     */
    public Object get(Object key) {
        if (this.graph.isNodeSelected((GraphNode) key)) {
            return TreeNodeStyles.SELECTED_STYLE;
        }
        return TreeNodeStyles.UNSELECTED_STYLE;
    }
}
