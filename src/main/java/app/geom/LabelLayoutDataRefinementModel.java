package app.geom;

import app.geom.labeling.LabelingAlgorithm;

/**
 * Runs the core, then lets the internal labeling algorithm give each label the best of the places
 * its model offers.
 */
public class LabelLayoutDataRefinementModel extends LayoutStageBase {

    private LabelingAlgorithm internalLabelingAlgorithm = new LabelingAlgorithm();

    public LabelingAlgorithm getInternalLabelingAlgorithm() {
        return internalLabelingAlgorithm;
    }

    public void setInternalLabelingAlgorithm(LabelingAlgorithm algorithm) {
        internalLabelingAlgorithm = algorithm;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        doLayoutCore(graph);
        // Labels are placed after the core, so they fit the final places of nodes and edges.
        internalLabelingAlgorithm.label(graph);
    }
}
