package app.geom;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes label layouts for the nodes and edges of a layout graph, and adds them to their owners or
 * takes them off. A label made without a model gets the free model, so that it stays where its box
 * says; its parameter is the one its model gives for the box.
 */
public class LabelLayoutFactoryModel {

    private final DefaultLayoutGraphModel graph;

    public LabelLayoutFactoryModel(DefaultLayoutGraphModel graph) {
        this.graph = graph;
    }

    public LayoutGraphModel getGraph() {
        return graph;
    }

    public void addNodeLabelLayout(GraphNode node, NodeLabelLayoutModel label) {
        // The owner gets a new array; the one it had is not changed.
        graph.setLabelLayout(node, (NodeLabelLayoutModel[]) changed(graph.getNodeLabels(node), label, true));
    }

    public void removeNodeLabelLayout(GraphNode node, NodeLabelLayoutModel label) {
        graph.setLabelLayout(node, (NodeLabelLayoutModel[]) changed(graph.getNodeLabels(node), label, false));
    }

    public void addEdgeLabelLayout(TreeEntry edge, EdgeLabelLayoutModel label) {
        graph.setLabelLayout(edge, (EdgeLabelLayoutModel[]) changed(graph.getEdgeLabels(edge), label, true));
    }

    public void removeEdgeLabelLayout(TreeEntry edge, EdgeLabelLayoutModel label) {
        graph.setLabelLayout(edge, (EdgeLabelLayoutModel[]) changed(graph.getEdgeLabels(edge), label, false));
    }

    public NodeLabelLayoutModel createNodeLabelLayout(GraphNode node, Transform box) {
        return createNodeLabelLayout(node, box, new FreeNodeLabelModelModel());
    }

    public NodeLabelLayoutModel createNodeLabelLayout(GraphNode node, Transform box, NodeLabelPositionModel model) {
        NodeLabelLayoutImplDelegate label = new NodeLabelLayoutImplDelegate();
        label.setOrientedBox(box);
        label.setLabelModel(model);
        // The parameter comes from the model for this box and node, so the label sits where the
        // box says.
        label.setModelParameter(model.createModelParameter(box, graph.nodeRealizerOf(node)));
        return label;
    }

    public EdgeLabelLayoutModel createEdgeLabelLayout(TreeEntry edge, Transform box) {
        // Each label gets a new default descriptor instead of a shared one.
        return createEdgeLabelLayout(edge, box, new FreeEdgeLabelModelModel(), new PlacementDescriptorModel());
    }

    public EdgeLabelLayoutModel createEdgeLabelLayout(TreeEntry edge, Transform box, EdgeLabelModel model, PlacementDescriptorModel descriptor) {
        EdgeLabelLayoutImplDelegate label = new EdgeLabelLayoutImplDelegate();
        label.setOrientedBox(box);
        label.setEdgeLabelModel(model);
        label.setPreferredPlacementDescriptor(descriptor);
        // The model is given the route and both end nodes together with the box.
        label.setModelParameter(model.createModelParameter(box, graph.edgeRealizerOf(edge),
            graph.nodeRealizerOf(edge.getStartNode()), graph.nodeRealizerOf(edge.getEndNode())));
        return label;
    }

    /**
     * The labels with the label added or taken off, in an array of their type.
     */
    private static Object[] changed(Object[] labels, Object label, boolean add) {
        // The list is a copy because an Arrays.asList view cannot grow or shrink. The owner must
        // already have a label array, even an empty one; null fails here.
        List list = new ArrayList(Arrays.asList(labels));
        if (add) {
            list.add(label);
        } else {
            // Removes only the first equal label; a label that is absent leaves the labels as they
            // were.
            list.remove(label);
        }
        // The array keeps the component type of the old one, so the caller's cast to
        // NodeLabelLayoutModel[] or EdgeLabelLayoutModel[] holds.
        return list.toArray((Object[]) java.lang.reflect.Array.newInstance(labels.getClass().getComponentType(), 0));
    }
}
