package com.intellij.openapi.graph.impl.layout;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.DefaultNodeLabelLayoutModel;
import app.geom.DiscreteNodeLabelModelModel;
import app.geom.FreeNodeLabelModelModel;
import app.geom.LabelRankingModel;
import app.geom.NodeLabelLayoutImplDelegate;
import app.geom.Rect;
import app.geom.YDimensionModel;
import app.treemap.GraphNode;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.YCursor;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DefaultNodeLabelLayout;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.layout.FreeNodeLabelModel;
import com.intellij.openapi.graph.layout.LabelCandidate;
import com.intellij.openapi.graph.layout.LabelRanking;
import com.intellij.openapi.graph.layout.NodeLabelCandidate;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelLayoutImpl;
import com.intellij.openapi.graph.layout.NodeLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LabelModelAdapterTest {

    /**
     * Wraps each list element as a LabelCandidate and keeps the list order. The tests index
     * candidates by the order of the model's places.
     */
    private static List candidates(YList list) {
        List result = new ArrayList();
        for (YCursor cursor = list.cursor(); cursor.ok(); cursor.next()) {
            result.add(GraphBase.wrap(cursor.current(), LabelCandidate.class));
        }
        return result;
    }

    @Test
    public void aDiscreteModelPlacesTheLabelAndItsCandidatesMoveIt() {
        DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        GraphNode n = model.createNode();
        model.setLocation(n, 100, 100);
        model.setSize(n, 40, 20);
        DiscreteNodeLabelModelModel positions = new DiscreteNodeLabelModelModel(
            DiscreteNodeLabelModelModel.CENTER | DiscreteNodeLabelModelModel.NORTH | DiscreteNodeLabelModelModel.EAST);
        DefaultNodeLabelLayout label = (DefaultNodeLabelLayout) GraphBase.wrap(
            new DefaultNodeLabelLayoutModel(model, n, new YDimensionModel(10, 6), positions), NodeLabelLayout.class);
        assertEquals(n, GraphBase.unwrap(label.getNode(), Object.class));
        // The node is 40 by 20 at (100, 100), so its centre is (120, 110). The 10 by 6 label
        // centred there starts at (115, 107).
        YRectangle box = label.getBox();
        assertEquals(115, box.getX(), 1e-9);
        assertEquals(107, box.getY(), 1e-9);

        DiscreteNodeLabelModel labelModel = (DiscreteNodeLabelModel) label.getLabelModel();
        // Distance is the gap between the node and an outer label, so north lies at 100 - 5 - 6 =
        // 89.
        labelModel.setDistance(5);
        NodeLayout node = (NodeLayout) GraphBase.wrap(model.nodeRealizerOf(n), NodeLayout.class);
        // There is one candidate per allowed place, in the order centre, north, east. Centre is
        // the only internal one.
        List all = candidates(labelModel.getLabelCandidates(label, node));
        assertEquals(3, all.size());
        LabelCandidate north = (LabelCandidate) all.get(1);
        assertTrue(north instanceof NodeLabelCandidate);
        assertTrue(((LabelCandidate) all.get(0)).isInternal() && !north.isInternal());
        assertEquals(115, north.getX(), 1e-9);
        assertEquals(89, north.getY(), 1e-9);
        YDimension size = north.getSize();
        assertEquals(10, size.getWidth(), 0);
        assertTrue(labelModel.isParameterValid(north.getModelParameter()));
        // South was not in the mask given to the model, so it is not a valid parameter.
        assertFalse(labelModel.isParameterValid(Integer.valueOf(DiscreteNodeLabelModelModel.SOUTH)));

        north.setCustomProfit(3);
        north.setNodeOverlapPenalty(0.5);
        north.setEdgeOverlapPenalty(1);
        // The ranking folds the custom profit 3 and the penalties 0.5 and 1 into a profit of 1.5.
        LabelRanking ranking = (LabelRanking) GraphBase.wrap(new LabelRankingModel(), LabelRanking.class);
        assertEquals(1.5, ranking.getProfit(north), 1e-9);

        // Propagating copies the candidate's place onto the label, which moves its box to y 89.
        north.propagate();
        assertTrue(north.isPropagated());
        assertEquals(89, label.getBox().getY(), 1e-9);
        // the parameter back from the box the label has now
        assertEquals(north.getModelParameter(), labelModel.createModelParameter(label.getOrientedBox(), node));
        assertEquals(labelModel.getDefaultParameter(), Integer.valueOf(DiscreteNodeLabelModelModel.CENTER));
    }

    @Test
    public void aFreeModelKeepsTheOffsetFromTheNodeCentre() {
        DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        GraphNode n = model.createNode();
        model.setLocation(n, 0, 0);
        model.setSize(n, 40, 20);
        // node wraps the realizer of n, so later moves of n show up in placements computed through
        // it.
        NodeLayout node = (NodeLayout) GraphBase.wrap(model.nodeRealizerOf(n), NodeLayout.class);
        NodeLabelLayoutImpl label = (NodeLabelLayoutImpl) GraphBase.wrap(new NodeLabelLayoutImplDelegate(), NodeLabelLayout.class);
        label.setBox((YRectangle) GraphBase.wrap(new Rect(50, 30, 8, 4), YRectangle.class));
        label.setLabelModel((FreeNodeLabelModel) GraphBase.wrap(new FreeNodeLabelModelModel(), FreeNodeLabelModel.class));
        FreeNodeLabelModel free = (FreeNodeLabelModel) label.getLabelModel();

        FreeNodeLabelModel.ModelParameter parameter = (FreeNodeLabelModel.ModelParameter) GraphBase.wrap(
            free.createModelParameter(label.getOrientedBox(), node), FreeNodeLabelModel.ModelParameter.class);
        // The parameter is the box corner (50, 30) less the node centre (20, 10), which gives (30,
        // 20).
        assertEquals(30, parameter.getPoint().getX(), 1e-9);
        assertEquals(20, parameter.getPoint().getY(), 1e-9);
        // After the move the centre is (120, 10), and the offset (-10, 0) puts the box corner at
        // (110, 10).
        model.setLocation(n, 100, 0);
        parameter.setPoint(-10, 0);
        YRectangle moved = (YRectangle) GraphBase.wrap(((app.geom.Transform) GraphBase.unwrap(free.getLabelPlacement(
            (YDimension) GraphBase.wrap(new YDimensionModel(8, 4), YDimension.class), node,
            GraphBase.unwrap(parameter, Object.class)), Object.class)).getBounds(), YRectangle.class);
        assertEquals(110, moved.getX(), 1e-9);
        assertEquals(10, moved.getY(), 1e-9);

        // A free model offers only the label's current box, as one external candidate.
        List all = candidates(free.getLabelCandidates(label, node));
        assertEquals(1, all.size());
        assertFalse(((LabelCandidate) all.get(0)).isInternal());
        assertEquals(50, ((LabelCandidate) all.get(0)).getBoundingBox().getX(), 1e-9);
    }
}
