package app.geom;

import app.treemap.LinkedMap;

/**
 * Where a node label may lie: a model parameter names a place, the placement of a label of a given
 * size at a node for a parameter is its box, and the candidates of a label are the boxes of the
 * places it may take.
 */
public interface NodeLabelPositionModel {

    Object getDefaultParameter();

    Transform getLabelPlacement(YDimensionModel size, Bounds node, Object parameter);

    /**
     * The candidates (LabelCandidateModel) of the label at the node.
     */
    LinkedMap getLabelCandidates(NodeLabelLayoutModel label, Bounds node);

    /**
     * Turns a box at the node back into a parameter, the reverse direction of getLabelPlacement.
     */
    Object createModelParameter(Transform box, Bounds node);
}
