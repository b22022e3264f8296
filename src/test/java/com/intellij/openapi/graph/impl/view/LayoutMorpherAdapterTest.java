package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.*;

import app.geom.GraphLayoutModel;
import app.geom.MutablePath;
import app.geom.NodeLayoutModel;
import app.table.Graph2;
import app.table.GraphView;
import app.table.LayoutMorphAnimation;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.GraphLayout;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.LayoutMorpher;
import org.junit.Test;

public class LayoutMorpherAdapterTest {

    @Test
    public void nodesAndBendsMoveFrameByFrameToTheirNewPlaces() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        GraphLayoutModel layout = new GraphLayoutModel();
        layout.setNodeLayout(a, new NodeLayoutModel(0, 200, 30, 30));
        layout.setNodeLayout(b, new NodeLayoutModel(100, 200, 30, 30));
        MutablePath path = new MutablePath();
        path.addPoint(50, 300);
        layout.setEdgeLayout(e, path);

        LayoutMorpher morpher = (LayoutMorpher) GraphBase.wrap(new LayoutMorphAnimation(), LayoutMorpher.class);
        // With no easing and a duration of 0, execute must leave every node and bend at its
        // target.
        morpher.setEasedExecution(false);
        morpher.setPreferredDuration(0);
        morpher.execute((Graph2DView) GraphBase.wrap(new GraphView(graph), Graph2DView.class),
            (GraphLayout) GraphBase.wrap(layout, GraphLayout.class));
        assertEquals(200, graph.getNodeY(a), 1e-9);
        assertEquals(30, graph.getNodeWidth(b), 1e-9);
        assertEquals(1, graph.getEdgeRealizer(e).bendCount());
        assertEquals(300, graph.getEdgeRealizer(e).getBend(0).getY(), 1e-9);

        // half way back, the nodes stand in the middle
        layout.setNodeLayout(a, new NodeLayoutModel(0, 0, 30, 30));
        morpher.initAnimation();
        morpher.calcFrame(0.5);
        assertEquals(100, graph.getNodeY(a), 1e-9);
        // Disposing the animation leaves a at its target rather than at the last frame.
        morpher.disposeAnimation();
        assertEquals(0, graph.getNodeY(a), 1e-9);
    }
}
