/*
 * Predicate that picks graph elements, node labels and edge models, by visibility, by kind and,
 * when selectedOnly is set, by the graph's current selection.
 */
package app.edgegroup;

import app.graph.support.AbstractMatrix;
import app.table.EdgeModel;
import app.table.ElementModel;
import app.table.Graph2;
import app.table.Label;

class GraphSelectionFilter extends AbstractMatrix {
    private final boolean includeEdges;
    private final boolean includeHidden;
    private final boolean includeNodes;
    private final boolean selectedOnly;
    private final Graph2 graph;

    GraphSelectionFilter(Graph2 graph, boolean selectedOnly, boolean includeNodes, boolean includeEdges, boolean includeHidden) {
        this.selectedOnly = selectedOnly;
        this.graph = graph;
        this.includeNodes = includeNodes;
        this.includeEdges = includeEdges;
        this.includeHidden = includeHidden;
    }

    /**
     * Checks run in a fixed order: hidden elements are dropped unless includeHidden, labels of
     * model type 1 are dropped, then the kind flags decide, and with selectedOnly the element's
     * node or edge must also be selected.
     */
    public boolean getBool(Object key) {
        // The key must be an ElementModel or the cast throws; a hidden element with includeHidden
        // set goes on to the later checks.
        if (!((ElementModel) key).isVisible() && !this.includeHidden) {
            return false;
        }
        // This runs before the kind flags, so such labels are rejected even when includeNodes is
        // true.
        if ((key instanceof Label) && ((Label) key).getModelType() == 1) {
            return false;
        }
        if (!this.selectedOnly) {
            return ((key instanceof Label) && this.includeNodes) || ((key instanceof EdgeModel) && this.includeEdges);
        } else if ((key instanceof Label) && this.includeNodes) {
            return this.graph.isNodeSelected(((Label) key).getNode());
        } else {
            if ((key instanceof EdgeModel) && this.includeEdges) {
                return this.graph.isEdgeSelected(((EdgeModel) key).getEdge());
            }
            return false;
        }
    }
}
