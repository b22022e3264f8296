package app.geom;

/**
 * Base of the layout stages; without a core the core steps do nothing.
 */
public abstract class LayoutStageBase implements LayoutStageDelegate {

    private Layouter coreLayouter;

    protected LayoutStageBase() {
    }

    protected LayoutStageBase(Layouter core) {
        coreLayouter = core;
    }

    public Layouter getCoreLayouter() {
        return coreLayouter;
    }

    public void setCoreLayouter(Layouter core) {
        coreLayouter = core;
    }

    protected boolean canLayoutCore(LayoutGraphModel graph) {
        // With no core, the core puts no limit on which graphs the stage accepts.
        return coreLayouter == null || coreLayouter.canLayout(graph);
    }

    protected void doLayoutCore(LayoutGraphModel graph) {
        // With no core, the stage does only its own part.
        if (coreLayouter != null) {
            coreLayouter.doLayout(graph);
        }
    }
}
