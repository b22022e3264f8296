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
     * Lays the graph out with the layouter, then repaints the view, if there is one.
     */
    protected void runLayout(Layouter layouter) {
        layouter.doLayout(getGraph());
        if (getView() != null) {
            getView().updateView();
        }
    }
}
