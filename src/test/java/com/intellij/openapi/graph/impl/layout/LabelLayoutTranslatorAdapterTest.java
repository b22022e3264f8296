package com.intellij.openapi.graph.impl.layout;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.EdgeLabelLayoutImplDelegate;
import app.geom.FreeEdgeLabelModelModel;
import app.geom.FreeNodeLabelModelModel;
import app.geom.LabelLayoutDataModel;
import app.geom.LabelLayoutKeys;
import app.geom.LabelStage;
import app.geom.LayoutGraphModel;
import app.geom.NodeLabelLayoutImplDelegate;
import app.geom.Rect;
import app.geom.Transform;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelLayoutTranslator;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import org.junit.Test;

public class LabelLayoutTranslatorAdapterTest {

    @Test
    public void theCoreSeesLabelDataAndTheLabelsTakeTheirBoxesBack() {
        final DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        final GraphNode a = model.createNode();
        GraphNode b = model.createNode();
        model.setSize(a, 20, 20);
        model.setSize(b, 20, 20);
        model.setLocation(b, 100, 0);
        final TreeEntry e = model.createEdge(a, b);
        NodeLabelLayoutImplDelegate nodeLabel = new NodeLabelLayoutImplDelegate();
        nodeLabel.setBox(new Rect(0, -10, 8, 4));
        nodeLabel.setLabelModel(new FreeNodeLabelModelModel());
        model.setLabelLayout(a, nodeLabel);
        EdgeLabelLayoutImplDelegate edgeLabel = new EdgeLabelLayoutImplDelegate();
        // upside down
        edgeLabel.setOrientedBox(new Transform(50, 0, 10, 6, 0, 1));
        edgeLabel.setEdgeLabelModel(new FreeEdgeLabelModelModel());
        model.setLabelLayout(e, new EdgeLabelLayoutImplDelegate[] {edgeLabel});

        // A core that checks that both label kinds reach it as data and moves things by known
        // amounts.
        app.geom.Layouter core = new app.geom.Layouter() {
            public boolean canLayout(LayoutGraphModel graph) {
                return true;
            }

            // moves node a 100 to the right, the edge label's data 10 left and 40 down
            public void doLayout(LayoutGraphModel graph) {
                // Edge label data is keyed by edge and holds one entry per label, in the order
                // given to setLabelLayout.
                LabelLayoutDataModel[] data = (LabelLayoutDataModel[]) graph.entryFor(LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY).get(e);
                data[0].setLocation(data[0].getX() - 10, data[0].getY() + 40);
                assertTrue(graph.entryFor(LabelLayoutKeys.NODE_LABEL_LAYOUT_KEY).get(a) instanceof LabelLayoutDataModel[]);
                graph.setLocation(a, graph.getX(a) + 100, 0);
            }
        };
        LabelLayoutTranslator translator = (LabelLayoutTranslator) GraphBase.wrap(new LabelStage(), LabelLayoutTranslator.class);
        translator.setCoreLayouter((Layouter) GraphBase.wrap(core, Layouter.class));
        // Both kinds are translated, so the core finds node and edge label data under their keys.
        translator.setTranslateNodeLabelsEnabled(true);
        translator.setTranslateEdgeLabelsEnabled(true);
        translator.setWriteBackRelativeNodeLabelLocationEnabled(true);
        LayoutGraph graph = (LayoutGraph) GraphBase.wrap(model, LayoutGraph.class);
        assertTrue(translator.canLayout(graph));
        translator.doLayout(graph);

        // the node label moved with its node, the edge label was turned over where the core put it
        assertEquals(100, nodeLabel.getBox().getX(), 1e-9);
        assertEquals(-10, nodeLabel.getBox().getY(), 1e-9);
        Rect box = edgeLabel.getBox();
        // The data moved from (50, 0) to (40, 40), and the 10-wide label now spans x 30 to 40, so
        // its bounds start at (30, 40).
        assertEquals(30, box.getX(), 1e-9);
        assertEquals(40, box.getY(), 1e-9);
        assertEquals(-1, edgeLabel.getOrientedBox().upY(), 1e-9);
        // The translator removes its edge label data from the graph once the run is over.
        assertNull(model.entryFor(LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY));

        // without write back the labels stay
        translator.setWriteBackNodeLabelsEnabled(false);
        translator.setWriteBackEdgeLabelsEnabled(false);
        translator.doLayout(graph);
        assertEquals(100, nodeLabel.getBox().getX(), 1e-9);
        assertEquals(30, edgeLabel.getBox().getX(), 1e-9);
    }
}
