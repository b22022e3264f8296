package com.intellij.openapi.graph.impl.layout;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.DiscreteEdgeLabelModelModel;
import app.geom.EdgeLabelLayoutImplDelegate;
import app.geom.EdgeOppositeNodeLabelModelModel;
import app.geom.Flags;
import app.geom.FreeEdgeLabelModelModel;
import app.geom.FreeEdgeLabelParameter;
import app.geom.NodeLabelLayoutImplDelegate;
import app.geom.Rect;
import app.geom.Transform;
import app.geom.YDimensionModel;
import app.table.EdgeModel;
import app.table.Graph2;
import app.table.Label;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.YCursor;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DiscreteEdgeLabelModel;
import com.intellij.openapi.graph.layout.EdgeLabelCandidate;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLabelLayoutImpl;
import com.intellij.openapi.graph.layout.EdgeLabelModel;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.EdgeOppositeNodeLabelModel;
import com.intellij.openapi.graph.layout.FreeEdgeLabelModel;
import com.intellij.openapi.graph.layout.LabelCandidate;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class EdgeLabelModelAdapterTest {

    /**
     * Each element in the list is wrapped as a LabelCandidate, keeping the list's order.
     */
    private static List candidates(YList list) {
        List result = new ArrayList();
        for (YCursor cursor = list.cursor(); cursor.ok(); cursor.next()) {
            result.add(GraphBase.wrap(cursor.current(), LabelCandidate.class));
        }
        return result;
    }

    private static NodeLayout nodeLayout(DefaultLayoutGraphModel graph, GraphNode n) {
        return (NodeLayout) GraphBase.wrap(graph.nodeRealizerOf(n), NodeLayout.class);
    }

    /** Two 20 by 20 nodes whose centres lie 100 apart on y = 10, and a straight edge. */
    private static DefaultLayoutGraphModel twoNodes() {
        DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNode();
        graph.setSize(a, 20, 20);
        graph.setSize(b, 20, 20);
        graph.setLocation(a, 0, 0);
        graph.setLocation(b, 100, 0);
        graph.createEdge(a, b);
        return graph;
    }

    @Test
    public void aDiscreteModelPlacesAnEdgeLabelBesideTheLineAndItsCandidatesMoveIt() {
        DefaultLayoutGraphModel graph = twoNodes();
        TreeEntry e = graph.edges().getNode();
        EdgeLayout route = (EdgeLayout) GraphBase.wrap(graph.edgeRealizerOf(e), EdgeLayout.class);
        NodeLayout source = nodeLayout(graph, e.getStartNode());
        NodeLayout target = nodeLayout(graph, e.getEndNode());
        EdgeLabelLayoutImpl label = (EdgeLabelLayoutImpl) GraphBase.wrap(new EdgeLabelLayoutImplDelegate(), EdgeLabelLayout.class);
        label.setBox((YRectangle) GraphBase.wrap(new Rect(0, 0, 10, 6), YRectangle.class));
        label.setEdgeLabelModel((EdgeLabelModel) GraphBase.wrap(new DiscreteEdgeLabelModelModel(DiscreteEdgeLabelModelModel.CENTER
            | DiscreteEdgeLabelModelModel.SCENTR | DiscreteEdgeLabelModelModel.THEAD), EdgeLabelModel.class));
        DiscreteEdgeLabelModel model = (DiscreteEdgeLabelModel) label.getLabelModel();

        YDimension size = (YDimension) GraphBase.wrap(new YDimensionModel(10, 6), YDimension.class);
        // The centre placement sits at the midpoint (60, 10); subtracting half of 10 by 6 gives
        // (55, 7).
        Rect center = ((Transform) GraphBase.unwrap(model.getLabelPlacement(size, route, source, target, model.getDefaultParameter()),
            Transform.class)).getBounds();
        assertEquals(55, center.getX(), 1e-9);
        assertEquals(7, center.getY(), 1e-9);

        List all = candidates(model.getLabelCandidates(label, route, source, target));
        // Each flag contributes one candidate, and the three come in the order asserted below.
        assertEquals(3, all.size());
        LabelCandidate above = (LabelCandidate) all.get(1);
        LabelCandidate head = (LabelCandidate) all.get(2);
        assertTrue(above instanceof EdgeLabelCandidate);
        assertTrue(((LabelCandidate) all.get(0)).isInternal() && !above.isInternal());
        // left of the direction of travel lies above the line, 2 off it
        assertEquals(2, above.getY(), 1e-9);
        // 12 = 10 + 2 puts the top 2 below the line, and 95 = 100 − 10 / 2 centres the box on the
        // target border at x = 100.
        assertEquals(12, head.getY(), 1e-9);
        assertEquals(95, head.getX(), 1e-9);
        assertEquals(label, above.getOwner());

        // This copies the candidate's parameter into the label.
        above.propagate();
        assertEquals(above.getModelParameter(), label.getModelParameter());
        assertTrue(model.isParameterValid(label.getModelParameter()));
        // Building a parameter from the candidate's box gives back the same parameter.
        assertEquals(above.getModelParameter(), model.createModelParameter(above.getBox(), route, source, target));

        // The bits are stored as a byte and read back unchanged.
        label.setPreferredPlacement((byte) (Flags.BIT_2 | Flags.BIT_4));
        assertEquals(Flags.BIT_2 | Flags.BIT_4, label.getPreferredPlacement());
        assertNotNull(label.getPreferredPlacementDescriptor());
    }

    @Test
    public void aFreeModelKeepsOffsetAndAngleFromTheSourceEnd() {
        DefaultLayoutGraphModel graph = twoNodes();
        TreeEntry e = graph.edges().getNode();
        EdgeLayout route = (EdgeLayout) GraphBase.wrap(graph.edgeRealizerOf(e), EdgeLayout.class);
        NodeLayout source = nodeLayout(graph, e.getStartNode());
        NodeLayout target = nodeLayout(graph, e.getEndNode());
        FreeEdgeLabelModel free = (FreeEdgeLabelModel) GraphBase.wrap(new FreeEdgeLabelModelModel(), EdgeLabelModel.class);
        YDimension size = (YDimension) GraphBase.wrap(new YDimensionModel(10, 6), YDimension.class);

        // a quarter turn clockwise, its centre 20 right of and 30 below the source end (10, 10)
        OrientedRectangle box = free.getLabelPlacement(size, route, source, target, new FreeEdgeLabelParameter(20, 30, Math.PI / 2));
        // The centre is (10 + 20, 10 + 30) = (30, 40), and turning makes the box 6 by 10, so x =
        // 30 − 3 and y = 40 − 5.
        Rect bounds = ((Transform) GraphBase.unwrap(box, Transform.class)).getBounds();
        assertEquals(27, bounds.getX(), 1e-9);
        assertEquals(35, bounds.getY(), 1e-9);
        assertEquals(6, bounds.getWidth(), 1e-9);

        // Going back from the box recovers the offset (20, 30) and the angle π / 2.
        FreeEdgeLabelModel.ModelParameter back = (FreeEdgeLabelModel.ModelParameter) GraphBase.wrap(
            free.createModelParameter(box, route, source, target), FreeEdgeLabelModel.ModelParameter.class);
        assertEquals(20, back.getPoint().getX(), 1e-9);
        assertEquals(30, back.getPoint().getY(), 1e-9);
        assertEquals(Math.PI / 2, back.getAngle(), 1e-9);
    }

    @Test
    public void anEdgeOppositeModelPutsTheLabelAwayFromTheEdges() {
        DefaultLayoutGraphModel graph = twoNodes();
        GraphNode a = graph.nodes().getOwner();
        NodeLabelLayoutImplDelegate labelModel = new NodeLabelLayoutImplDelegate();
        labelModel.setBox(new Rect(0, 0, 8, 4));
        graph.setLabelLayout(a, labelModel);
        EdgeOppositeNodeLabelModel model = (EdgeOppositeNodeLabelModel) GraphBase.wrap(
            new EdgeOppositeNodeLabelModelModel(graph), NodeLabelModel.class);
        NodeLabelLayout label = (NodeLabelLayout) GraphBase.wrap(labelModel, NodeLabelLayout.class);

        List all = candidates(model.getLabelCandidates(label, nodeLayout(graph, a)));
        // The single edge leaves on one side, so only one candidate is produced.
        assertEquals(1, all.size());
        // the edge leaves to the right, so the label goes to the left
        LabelCandidate west = (LabelCandidate) all.get(0);
        // x = −12 leaves 4 between the right edge of the 8-wide label (−4) and the node, and y =
        // 10 − 4 / 2 centres it on the node.
        assertEquals(-12, west.getX(), 1e-9);
        assertEquals(8, west.getY(), 1e-9);
    }

    @Test
    public void labelsOfTheViewGraphAreTheirOwnModels() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(0, 0, 20, 20, "a"); // by its centre
        GraphNode b = graph.createSizedNode(100, 0, 20, 20, "b");
        TreeEntry e = graph.createEdge(a, b);
        EdgeModel edgeLabel = new EdgeModel("e");
        graph.getEdgeRealizer(e).addLabel(edgeLabel);
        // Six-position labels give six candidates, and the last propagates as THEAD.
        edgeLabel.setModelType(EdgeModel.SIX_POS);

        EdgeLabelLayout label = ((EdgeLabelLayout[]) GraphBase.wrap(graph.getEdgeLabels(e), EdgeLabelLayout[].class))[0];
        EdgeLabelModel model = label.getLabelModel();
        EdgeLayout route = (EdgeLayout) GraphBase.wrap(graph.edgeRealizerOf(e), EdgeLayout.class);
        NodeLayout source = (NodeLayout) GraphBase.wrap(graph.nodeRealizerOf(a), NodeLayout.class);
        NodeLayout target = (NodeLayout) GraphBase.wrap(graph.nodeRealizerOf(b), NodeLayout.class);
        List all = candidates(model.getLabelCandidates(label, route, source, target));
        assertEquals(6, all.size());
        LabelCandidate last = (LabelCandidate) all.get(5);
        last.propagate();
        assertEquals(Byte.valueOf(EdgeModel.THEAD), edgeLabel.getParameter());
        // Propagating also moves the label's box to the candidate's box.
        assertEquals(last.getBoundingBox().getX(), label.getBox().getX(), 1e-9);
        assertEquals(last.getModelParameter(), model.createModelParameter(label.getOrientedBox(), route, source, target));

        NodeLabelLayout nodeLabel = ((NodeLabelLayout[]) GraphBase.wrap(graph.getNodeLabels(a), NodeLabelLayout[].class))[0];
        Label viewLabel = graph.getNodeRealizer(a).getLabel();
        viewLabel.setModelType(Label.SANDWICH);
        // The node label's model unwraps to the view label itself.
        assertSame(viewLabel, GraphBase.unwrap(nodeLabel.getLabelModel(), Object.class));
        // Parameter 32 moves the label to SOUTH, below the node's lower edge at y = 10.
        nodeLabel.setModelParameter(Integer.valueOf(32));
        assertEquals(Label.SOUTH, viewLabel.getPosition());
        assertEquals(14, nodeLabel.getBox().getY(), 1e-9);
    }

    @Test
    public void anEdgeLabelWithAModelButNoGraphStillGetsABox() {
        EdgeModel label = new EdgeModel("e");
        // The label has a model but no graph, yet its bounding rectangle still takes the label's
        // width.
        label.setLabelModel(new DiscreteEdgeLabelModelModel(DiscreteEdgeLabelModelModel.CENTER), null);
        assertEquals(label.getWidth(), label.getBoundingRect().getWidth(), 1e-9);
    }
}
