package app.table;

/**
 * A view mode that makes the node or edge under the mouse the focus of a local view and shows the
 * local view anew, when the mouse comes onto another one.
 */
public class HoverTrigger extends AbstractMode {

    private final FocusViewBuilder builder;

    public HoverTrigger(FocusViewBuilder builder) {
        this.builder = builder;
    }

    public void mouseMoved(double x, double y) {
        // The local view is rebuilt only when hover answers true for what lies under the point.
        if (builder.hover(view.getGraph().createDefaultDragEdit(x, y))) {
            builder.trigger();
        }
    }
}
