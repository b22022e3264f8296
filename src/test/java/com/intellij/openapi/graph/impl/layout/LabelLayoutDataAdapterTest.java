package com.intellij.openapi.graph.impl.layout;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.DirectionModel;
import app.geom.DiscreteNodeLabelModelModel;
import app.geom.EdgeLabelOrientationSupportModel;
import app.geom.Flags;
import app.geom.LabelLayoutDataModel;
import app.geom.LabelLayoutFactoryModel;
import app.geom.LabelLayoutKeys;
import app.geom.PlacementDescriptorModel;
import app.geom.Rect;
import app.geom.Transform;
import app.graph.support.AbstractMatrix;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLabelOrientationSupport;
import com.intellij.openapi.graph.layout.FreeEdgeLabelModel;
import com.intellij.openapi.graph.layout.LabelLayoutData;
import com.intellij.openapi.graph.layout.LabelLayoutFactory;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;
import org.junit.Test;

public class LabelLayoutDataAdapterTest {

    private static OrientedRectangle box(double x, double y, double w, double h) {
        // The anchor is the lower-left corner (x, y + h) and the up vector is (0, −1), so this is
        // an unrotated box with top-left (x, y).
        return (OrientedRectangle) GraphBase.wrap(new Transform(x, y + h, w, h, 0, -1), OrientedRectangle.class);
    }

    @Test
    public void theFactoryMakesAddsAndRemovesLabelLayouts() {
        DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        GraphNode a = model.createNode();
        GraphNode b = model.createNode();
        model.setSize(a, 20, 20);
        model.setSize(b, 20, 20);
        model.setLocation(b, 100, 0);
        TreeEntry e = model.createEdge(a, b);
        LabelLayoutFactory factory = (LabelLayoutFactory) GraphBase.wrap(new LabelLayoutFactoryModel(model), LabelLayoutFactory.class);
        LayoutGraph graph = factory.getGraph();
        Node node = (Node) GraphBase.wrap(a, Node.class);
        Edge edge = (Edge) GraphBase.wrap(e, Edge.class);

        // a box above the node takes the north place of the discrete model
        NodeLabelLayout nodeLabel = factory.createNodeLabelLayout(node, box(5, -12, 10, 6), (NodeLabelModel) GraphBase.wrap(
            new DiscreteNodeLabelModelModel(DiscreteNodeLabelModelModel.CENTER | DiscreteNodeLabelModelModel.NORTH), NodeLabelModel.class));
        assertEquals(Integer.valueOf(DiscreteNodeLabelModelModel.NORTH), nodeLabel.getModelParameter());
        // Adding and removing update both the label list and the feature lookup.
        factory.addLabelLayout(node, nodeLabel);
        assertEquals(1, graph.getLabelLayout(node).length);
        assertEquals(node, graph.getFeature(nodeLabel));
        factory.removeLabelLayout(node, nodeLabel);
        assertEquals(0, graph.getLabelLayout(node).length);

        // Without a model argument, the factory gives the edge label a free model and keeps the
        // box at x = 40.
        EdgeLabelLayout edgeLabel = factory.createEdgeLabelLayout(edge, box(40, 20, 10, 6));
        assertTrue(edgeLabel.getLabelModel() instanceof FreeEdgeLabelModel);
        factory.addLabelLayout(edge, edgeLabel);
        assertEquals(edge, graph.getFeature(graph.getLabelLayout(edge)[0]));
        assertEquals(40, graph.getLabelLayout(edge)[0].getBox().getX(), 1e-9);
    }

    @Test
    public void labelDataAreTurnedForTheLayoutAndTheirAmbiguousSidesReplacedForItsTime() {
        DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        TreeEntry e = model.createEdge(model.createNode(), model.createNode());
        final LabelLayoutDataModel[] labels = {new LabelLayoutDataModel(20, 10)};
        // The provider returns the same array for every edge, so the support sees labels[0] on e.
        model.addDataProvider(LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY, new AbstractMatrix() {
            public Object get(Object edge) {
                return labels;
            }
        });
        LabelLayoutData data = (LabelLayoutData) GraphBase.wrap(labels[0], LabelLayoutData.class);
        data.setLocation(5, 5);
        // The placement bits read back unchanged.
        data.setPreferredPlacement((byte) (Flags.BIT_0 | Flags.BIT_4));
        assertEquals(Flags.BIT_0 | Flags.BIT_4, data.getPreferredPlacement());
        PlacementDescriptorModel absolute = labels[0].getPreferredPlacementDescriptor();
        absolute.setSideReference(PlacementDescriptorModel.SIDE_ABSOLUTE_RIGHT_IN_NORTH);
        absolute.setAngleReference(PlacementDescriptorModel.ANGLE_RELATIVE_TO_EDGE_FLOW);

        EdgeLabelOrientationSupport support = (EdgeLabelOrientationSupport) GraphBase.wrap(
            new EdgeLabelOrientationSupportModel(), EdgeLabelOrientationSupport.class);
        Graph graph = (Graph) GraphBase.wrap(model, Graph.class);
        // This replaces the absolute-side descriptor with one relative to edge flow, a new object.
        support.replaceAmbiguousLabelDescriptors(graph);
        PlacementDescriptorModel relative = labels[0].getPreferredPlacementDescriptor();
        assertEquals(PlacementDescriptorModel.SIDE_RELATIVE_TO_EDGE_FLOW, relative.getSideReference());
        assertEquals(Flags.BIT_5, relative.getSide());

        // along an edge that flows down the label is turned a quarter clockwise about its centre (15, 10)
        support.preProcessLabel(graph, data, (Direction) GraphBase.wrap(DirectionModel.DOWN, Direction.class));
        // A 20 by 10 label at (5, 5) turned a quarter about (15, 10) covers x 10 to 20 and y 0 to
        // 20.
        assertEquals(10, data.getX(), 1e-9);
        assertEquals(0, data.getY(), 1e-9);
        // The width is the label's own width, unchanged by turning.
        assertEquals(20, data.getWidth(), 1e-9);
        support.postProcessLabel(graph, data);
        // Post-processing leaves the turned label with its up vector along x.
        assertEquals(1, labels[0].getBounds().upX(), 1e-9);
        // along one that flows left it is upside down, and turned over afterwards
        support.preProcessLabel(graph, data, (Direction) GraphBase.wrap(DirectionModel.LEFT, Direction.class));
        support.postProcessLabel(graph, data);
        assertEquals(-1, labels[0].getBounds().upY(), 1e-9);
        Rect r = labels[0].getBounds().getBounds();
        // The box is back at (5, 5) after both turns.
        assertEquals(5, r.getX(), 1e-9);
        assertEquals(5, r.getY(), 1e-9);

        // Resetting puts back the original descriptor object, not a copy of it.
        support.resetAmbiguousLabelDescriptors(graph);
        assertSame(absolute, labels[0].getPreferredPlacementDescriptor());
    }
}
