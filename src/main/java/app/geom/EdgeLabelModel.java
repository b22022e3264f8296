package app.geom;

import app.treemap.LinkedMap;

/**
 * Places an edge label along the route of its edge.
 */
public interface EdgeLabelModel {

    /**
     * Used when a label has no parameter. The discrete model uses the lowest place in its mask.
     */
    Object getDefaultParameter();

    /**
     * The box that a label of the given box's size takes at the given model parameter, on the route
     * whose end points are relative to the centers of the given source and target node boxes.
     */
    Transform getLabelPlacement(Transform box, Path route, Bounds source, Bounds target, Object parameter);

    /**
     * The candidates (LabelCandidateModel) of the label on the route.
     */
    LinkedMap getLabelCandidates(EdgeLabelLayoutModel label, Path route, Bounds source, Bounds target);

    /**
     * The parameter that places a label nearest to the given box.
     */
    Object createModelParameter(Transform box, Path route, Bounds source, Bounds target);
}
