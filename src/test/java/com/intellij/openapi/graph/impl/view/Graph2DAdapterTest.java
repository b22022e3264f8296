package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.*;

import app.table.Graph2;
import app.table.HitInfo2;
import app.table.ShapeNode;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.HitInfo;
import com.intellij.openapi.graph.view.NodeRealizer;
import java.awt.Rectangle;
import org.junit.Test;

public class Graph2DAdapterTest {

    @Test
    public void nodesEdgesRealizersSelectionAndHitsGoThroughTheViewGraph() {
        // It is wrapped as a plain Graph, yet the wrapper of a Graph2 also implements Graph2D.
        Graph2D graph = (Graph2D) GraphBase.wrap(new Graph2(), Graph.class);
        Node a = graph.createNode(50, 50, 40, 20, "a");
        Node b = graph.createNode(200, 50);
        Edge e = graph.createEdge(a, b);
        assertEquals("a", graph.getLabelText(a));
        assertEquals(40, graph.getWidth(a), 0);
        // The node is placed by its centre: 50 - 40 / 2 = 30.
        assertEquals(30, graph.getX(a), 0);

        NodeRealizer realizer = graph.getRealizer(a);
        assertSame(graph.getRealizer(a).getClass(), NodeRealizerImpl.class);
        assertEquals(realizer, graph.getRealizer(a));
        // The copy is unwrapped and resized. Setting it as b's realizer is what gives b its height
        // of 10.
        ShapeNode copy = ((ShapeNode) GraphBase.unwrap(realizer, ShapeNode.class)).createCopy();
        copy.setSize(10, 10);
        graph.setRealizer(b, (NodeRealizer) GraphBase.wrap(copy, NodeRealizer.class));
        assertEquals(10, graph.getHeight(b), 0);
        graph.setCenter(b, 200, 50);

        assertTrue(graph.isSelectionEmpty());
        graph.setSelected(a, true);
        graph.setSelected(e, true);
        assertTrue(graph.isSelected(a));
        assertEquals(1, graph.selectedNodes().size());
        assertEquals(1, graph.selectedEdges().size());
        graph.unselectAll();
        assertTrue(graph.isSelectionEmpty());

        // Node a covers 30..70 by 40..60, inside the box. Node b is centred at 200 and lies
        // outside it.
        graph.selectBoxContent(new Rectangle(0, 0, 100, 100));
        assertTrue(graph.isSelected(a));
        assertFalse(graph.isSelected(b));

        HitInfo hit = graph.getHitInfo(50, 50);
        HitInfo2 info = (HitInfo2) GraphBase.unwrap(hit, HitInfo2.class);
        assertTrue(info.isNode());
        assertEquals(a, GraphBase.wrap(info.getNode(), Node.class));
        assertFalse(((HitInfo2) GraphBase.unwrap(graph.getHitInfo(500, 500), HitInfo2.class)).isNode());

        // This view is built on the same Graph2, so fitGraph2DView acts on it. The graph is wider
        // than 100, so the zoom of 4 must fall below 1.
        app.table.GraphView view = new app.table.GraphView((Graph2) GraphBase.unwrap(graph, Graph2.class));
        view.setSize(100, 100);
        view.setZoom(4);
        graph.fitGraph2DView();
        assertTrue(view.getZoom() < 1);

        // Removing the selected node a takes its edge along, leaving only b.
        graph.removeSelection();
        assertEquals(1, graph.nodeCount());
        assertEquals(0, graph.edgeCount());
    }
}
