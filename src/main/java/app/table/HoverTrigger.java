package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * A view mode that makes the node or edge under the mouse the focus of a local view and shows the
 * local view anew, when the mouse comes onto another one.
 */
public class HoverTrigger extends AbstractMode {

    private final FocusViewBuilder builder;

    private Object hovered;

    public HoverTrigger(FocusViewBuilder builder) {
        this.builder = builder;
    }

    public void mouseMoved(double x, double y) {
        hover(view.getGraph().createDefaultDragEdit(x, y));
    }

    /**
     * Takes the element of the hit, of the builder's element type, as the focus.
     */
    void hover(HitInfo2 hit) {
        boolean edges = builder.getElementType() == FocusViewBuilder.EDGES;
        Object element = edges ? (hit.isEdge() ? hit.getEdge() : null) : (hit.isNode() ? hit.getNode() : null);
        if (element == null || element == hovered) {
            return;
        }
        hovered = element;
        if (edges) {
            builder.clearFocusEdges();
            builder.addFocusEdge((TreeEntry) element);
        } else {
            builder.clearFocusNodes();
            builder.addFocusNode((GraphNode) element);
        }
        builder.trigger();
    }
}
