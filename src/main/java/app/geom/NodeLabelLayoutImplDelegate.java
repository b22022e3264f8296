package app.geom;

/**
 * A node label layout whose box is set directly, with the label model of the label.
 */
public class NodeLabelLayoutImplDelegate extends LabelLayoutImplModel implements NodeLabelLayoutModel {

    private NodeLabelPositionModel labelModel;

    public NodeLabelPositionModel getLabelModel() {
        return labelModel;
    }

    public void setLabelModel(NodeLabelPositionModel labelModel) {
        this.labelModel = labelModel;
    }

    public Object getModelValue() {
        // The model value and the model parameter are one stored value under two names.
        return getModelParameter();
    }

    public void setModelValue(Object parameter) {
        setModelParameter(parameter);
    }

    public Transform getAbsoluteBox() {
        // The oriented box is returned as the absolute box, with no transform applied.
        return getOrientedBox();
    }
}
