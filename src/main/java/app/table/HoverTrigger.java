package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Makes the node or edge under the mouse in a view the focus of a local view and shows the local
 * view anew, when the mouse comes onto another one.
 */
public class HoverTrigger extends MouseMotionAdapter {

    private final FocusViewBuilder builder;

    private Object hovered;

    public HoverTrigger(FocusViewBuilder builder) {
        this.builder = builder;
    }

    public void mouseMoved(MouseEvent e) {
        GraphView view = (GraphView) e.getComponent();
        hover(view.getGraph().createDefaultDragEdit(view.toWorldX(e.getX()), view.toWorldY(e.getY())));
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
