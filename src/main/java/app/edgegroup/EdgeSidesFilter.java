/*
 * Edge predicate over a Graph2 that reads each edge's realizer and judges the edge by its source
 * and target arrow heads.
 */
package app.edgegroup;

import app.table.ArrowHead;
import app.table.Graph2;
import app.table.Label2;
import app.treemap.TreeEntry;

class EdgeSidesFilter extends ContextBase {
    private final Graph2 graph;
    private final FilterFactory owner;

    EdgeSidesFilter(FilterFactory owner, Graph2 graph) {
        super(owner, null);
        this.owner = owner;
        this.graph = graph;
    }

    public boolean getBool(Object key) {
        // Non-edge keys are rejected here instead of failing the cast below.
        if (!(key instanceof TreeEntry)) {
            return false;
        }
        // Example: source NONE and target an arrow gives true == true, so accepted; both NONE
        // gives true == false, so rejected; both arrows gives false == true, rejected.
        Label2 label = this.graph.getEdgeRealizer((TreeEntry) key);
        // accepts edges where exactly one end has no arrow
        return (label.getSourceArrow() == ArrowHead.NONE) == (label.getTargetArrow() != ArrowHead.NONE);
    }
}
