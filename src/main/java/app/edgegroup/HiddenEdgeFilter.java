/*
 * Predicate over edge label layout models: a label is accepted when the edge it belongs to, found
 * through the layout graph, is marked true in hiddenEdgesMap.
 */
package app.edgegroup;

import app.geom.EdgeLabelLayoutModel;
import app.geom.LayoutGraphModel;
import app.graph.support.AbstractMatrix;
import app.treemap.Property;
import app.treemap.TreeEntry;

class HiddenEdgeFilter extends AbstractMatrix {
    private final LayoutGraphModel graph;
    private final HiddenEdgeFactory owner;
    private final Property hiddenEdgesMap;

    HiddenEdgeFilter(HiddenEdgeFactory owner, LayoutGraphModel graph, Property hiddenEdgesMap) {
        this.owner = owner;
        this.graph = graph;
        this.hiddenEdgesMap = hiddenEdgesMap;
    }

    /**
     * Only EdgeLabelLayoutModel keys reach the map lookup; node labels and any other objects
     * return false without touching the graph.
     */
    public boolean getBool(Object key) {
        if (key instanceof EdgeLabelLayoutModel) {
            EdgeLabelLayoutModel labelModel = (EdgeLabelLayoutModel) key;
            TreeEntry edge = this.graph.edgeOf(labelModel);
            return this.hiddenEdgesMap.getBool(edge);
        }
        return false;
    }
}
