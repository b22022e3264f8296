package app.cage;

import app.geom.Layouter;
import app.geom.LayoutGraphModel;
import app.geom.MultiStageLayouter;

/**
 * Runs a shuffle layouter, or a layouter around one, as the core of a MultiStageLayouter, so that
 * the stages for labels, ports and orientation run around it.
 */
public class ShuffleStrategy extends MultiStageLayouter {

    private final Layouter core;

    public ShuffleStrategy(Layouter core) {
        this.core = core;
    }

    protected boolean canLayoutCore(LayoutGraphModel graph) {
        return core.canLayout(graph);
    }

    /**
     * Only the core layout runs here; the stages around it come from MultiStageLayouter.
     */
    protected void layoutCore(LayoutGraphModel graph) {
        core.doLayout(graph);
    }
}
