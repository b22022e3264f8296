package app.edgegroup;

import app.geom.Layouter;

/**
 * The base of the modules that lay out their graph.
 */
public abstract class AbstractLayouter extends Accumulator {

    protected AbstractLayouter(String name) {
        super(name);
    }

    /**
     * Lays the graph out with the layouter, then repaints the view, if there is one. Before the
     * layout, FinishTask hands the realizers to the graph's undo support, so that undo restores
     * them.
     */
    protected void runLayout(Layouter layouter) {
        // The snapshot for undo has to be taken before doLayout moves anything, or undo would
        // bring back the laid-out positions.
        new FinishTask(this).run();
        layouter.doLayout(getGraph());
        // A module started on a bare graph has no view; then only the graph changes.
        if (getView() != null) {
            getView().updateView();
        }
    }
}
