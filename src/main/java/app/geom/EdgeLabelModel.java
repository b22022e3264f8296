package app.geom;

/**
 * Places an edge label along the route of its edge.
 */
public interface EdgeLabelModel {

    /**
     * The box that a label of the given box's size takes at the given model parameter, on the route
     * whose end points are relative to the centers of the given source and target node boxes.
     */
    Transform getLabelPlacement(Transform box, Path route, Bounds source, Bounds target, Object parameter);
}
