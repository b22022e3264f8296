package app.geom;

import app.treemap.GraphNode;

/**
 * The layout of a label of a node of a layout graph: a label of a size that its label model places
 * at the node by its model parameter, at first the model's default one.
 */
public class DefaultNodeLabelLayoutModel implements LabelLayoutModel, NodeLabelLayoutModel {

    private final LayoutGraphModel graph;

    private final GraphNode node;

    private final YDimensionModel size;

    private final NodeLabelPositionModel labelModel;

    private Object modelParameter;

    public DefaultNodeLabelLayoutModel(LayoutGraphModel graph, GraphNode node, YDimensionModel size, NodeLabelPositionModel labelModel) {
        this.graph = graph;
        this.node = node;
        this.size = size;
        this.labelModel = labelModel;
        // Starts at the label model's default parameter.
        modelParameter = labelModel.getDefaultParameter();
    }

    public GraphNode getNode() {
        return node;
    }

    public NodeLabelPositionModel getLabelModel() {
        return labelModel;
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    public void setModelParameter(Object parameter) {
        modelParameter = parameter;
    }

    /**
     * The model value is the model parameter under another name.
     */
    public Object getModelValue() {
        return getModelParameter();
    }

    public void setModelValue(Object parameter) {
        setModelParameter(parameter);
    }

    public Transform getOrientedBox() {
        // Worked out on each call from the node's current box, so it follows the node as it moves.
        return labelModel.getLabelPlacement(size, graph.nodeRealizerOf(node), modelParameter);
    }

    public Transform getAbsoluteBox() {
        // No separate transform applies, so the absolute box is the oriented box.
        return getOrientedBox();
    }

    public Rect getBox() {
        return getOrientedBox().getBounds();
    }
}
