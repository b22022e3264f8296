package app.geom;

/**
 * The layout of a node label.
 */
public interface NodeLabelLayoutModel {

    /**
     * The label's box, in graph coordinates.
     */
    Transform getAbsoluteBox();

    /**
     * Where the model places the label.
     */
    Object getModelValue();

    /**
     * Sets the place that the label model gives the label; it is the counterpart of getModelValue.
     */
    void setModelValue(Object parameter);

    /**
     * The model that places the label at its node.
     */
    NodeLabelPositionModel getLabelModel();
}
