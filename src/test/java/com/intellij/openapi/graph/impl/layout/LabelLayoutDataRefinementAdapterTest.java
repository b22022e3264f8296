package com.intellij.openapi.graph.impl.layout;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.DefaultNodeLabelLayoutModel;
import app.geom.DiscreteEdgeLabelModelModel;
import app.geom.DiscreteNodeLabelModelModel;
import app.geom.EdgeLabelLayoutImplDelegate;
import app.geom.LabelLayoutDataRefinementModel;
import app.geom.Rect;
import app.geom.YDimensionModel;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelLayoutDataRefinement;
import com.intellij.openapi.graph.layout.LayoutGraph;
import org.junit.Test;

public class LabelLayoutDataRefinementAdapterTest {

    @Test
    public void eachLabelTakesThePlaceThatOverlapsLeast() {
        // The blocker spans x -10 to 120 and y -40 to 4. It covers the north place of a and the
        // centred place on one side of the edge, so only places below stay free.
        DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        GraphNode a = model.createNode();
        GraphNode b = model.createNode();
        GraphNode above = model.createNode();
        model.setSize(a, 20, 20);
        model.setSize(b, 20, 20);
        model.setLocation(b, 100, 0);
        // blocks the place north of a and the one left of (above) the middle of the edge
        model.setLocation(above, -10, -40);
        model.setSize(above, 130, 44);
        TreeEntry e = model.createEdge(a, b);
        // a may only take north or south for its 10 by 6 label. With north blocked, south is the
        // expected answer.
        DefaultNodeLabelLayoutModel nodeLabel = new DefaultNodeLabelLayoutModel(model, a, new YDimensionModel(10, 6),
            new DiscreteNodeLabelModelModel(DiscreteNodeLabelModelModel.NORTH | DiscreteNodeLabelModelModel.SOUTH));
        model.setLabelLayout(a, nodeLabel);
        EdgeLabelLayoutImplDelegate edgeLabel = new EdgeLabelLayoutImplDelegate();
        edgeLabel.setBox(new Rect(0, 0, 10, 6));
        // Only the two centred edge places are offered, so the edge label has to take the one the
        // blocker does not cover.
        edgeLabel.setEdgeLabelModel(new DiscreteEdgeLabelModelModel(DiscreteEdgeLabelModelModel.SCENTR | DiscreteEdgeLabelModelModel.TCENTR));
        model.setLabelLayout(e, new EdgeLabelLayoutImplDelegate[] {edgeLabel});

        LabelLayoutDataRefinement refinement = (LabelLayoutDataRefinement) GraphBase.wrap(
            new LabelLayoutDataRefinementModel(), LabelLayoutDataRefinement.class);
        // The refinement must already come with its own internal labeler before any layout runs.
        assertNotNull(refinement.getInternalLabelingAlgorithm());
        refinement.doLayout((LayoutGraph) GraphBase.wrap(model, LayoutGraph.class));

        assertEquals(Integer.valueOf(DiscreteNodeLabelModelModel.SOUTH), nodeLabel.getModelParameter());
        assertEquals(Integer.valueOf(DiscreteEdgeLabelModelModel.TCENTR), edgeLabel.getParameter());
    }
}
