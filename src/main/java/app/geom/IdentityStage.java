package app.geom;

/**
 * A stage that only runs its core.
 */
public class IdentityStage extends LayoutStageBase {

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    /**
     * Adds nothing before or after the core; the core alone decides the layout.
     */
    public void doLayout(LayoutGraphModel graph) {
        doLayoutCore(graph);
    }
}
