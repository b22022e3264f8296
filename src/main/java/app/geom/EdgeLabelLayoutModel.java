package app.geom;

/**
 * The layout of an edge label.
 */
public interface EdgeLabelLayoutModel {

    /**
     * The label's box, in graph coordinates.
     */
    Transform getAbsoluteBox();

    /**
     * The model that places the label along its edge.
     */
    EdgeLabelModel getLabelModel();

    /**
     * Where the model places the label.
     */
    Object getParameter();

    /**
     * The parameter should be one that the label model accepts.
     */
    void setParameter(Object parameter);

    /**
     * Where along and beside its edge the label would rather lie.
     */
    PlacementDescriptorModel getPreferredPlacementDescriptor();
}
