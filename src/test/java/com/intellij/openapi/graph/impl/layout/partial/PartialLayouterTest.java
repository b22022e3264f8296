package com.intellij.openapi.graph.impl.layout.partial;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.partial.Accumulator;
import app.layout.hierarchic.LayeredLayouter;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.partial.PartialLayouter;
import org.junit.Test;

public class PartialLayouterTest {

    private final LayoutGraph graph = (LayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);

    private final NodeMap partial = graph.createNodeMap();

    private Node node(double x, double y, boolean isPartial) {
        Node node = graph.createNode();
        graph.setSize(node, 30, 30);
        graph.setLocation(node, x, y);
        partial.setBool(node, isPartial);
        return node;
    }

    private static PartialLayouter layouter() {
        Accumulator core = new Accumulator();
        core.setCoreLayouter(new LayeredLayouter());
        return (PartialLayouter) GraphBase.wrap(core, PartialLayouter.class);
    }

    private void assertApart(Node a, Node b, double distance) {
        boolean apart = graph.getX(a) + graph.getWidth(a) + distance <= graph.getX(b) || graph.getX(b) + graph.getWidth(b) + distance <= graph.getX(a)
                || graph.getY(a) + graph.getHeight(a) + distance <= graph.getY(b) || graph.getY(b) + graph.getHeight(b) + distance <= graph.getY(a);
        assertTrue(apart);
    }

    @Test
    public void newNodesArePlacedBesideTheirNeighboursAndFixedOnesKept() {
        Node a = node(0, 0, false), b = node(200, 0, false), c = node(100, 150, false);
        Edge ab = graph.createEdge(a, b);
        graph.createEdge(b, c);
        graph.setPath(ab, (com.intellij.openapi.graph.geom.YPointPath) GraphBase.wrap(new app.geom.PointPathModel(new app.treemap.LinkedMap(java.util.Arrays.asList(
                new app.geom.PointD(15, 15), new app.geom.PointD(115, -50), new app.geom.PointD(215, 15)))), com.intellij.openapi.graph.geom.YPointPath.class));
        Node n = node(0, 0, true);
        Edge na = graph.createEdge(n, a);
        graph.createEdge(n, b);
        graph.addDataProvider(Accumulator.PARTIAL_NODES_KEY, partial);

        PartialLayouter layouter = layouter();
        layouter.setMinimalNodeDistance(20);
        layouter.doPartialLayout(graph);

        assertEquals(0, graph.getX(a), 0);
        assertEquals(200, graph.getX(b), 0);
        assertEquals(150, graph.getY(c), 0);
        assertEquals(1, graph.getPoints(ab).length());
        Node[] fixed = {a, b, c};
        for (int i = 0; i < fixed.length; i++) {
            assertApart(n, fixed[i], 20);
        }
        assertTrue(Math.hypot(graph.getCenterX(n) - 115, graph.getCenterY(n) - 15) < 100);
        assertEquals(0, graph.getPoints(na).length());
        assertEquals(graph.getCenterX(n), graph.getSourcePointAbs(na).getX(), 0);
    }

    /**
     * The orthogonal router routes only the edges at the partial node: the fixed edge keeps its
     * straight route, although that runs through a fixed node.
     */
    @Test
    public void orthogonalRoutingLeavesTheFixedEdgesAlone() {
        Node a = node(0, 0, false), b = node(200, 0, false), wall = node(100, -40, false);
        graph.setSize(wall, 30, 100);
        Edge ab = graph.createEdge(a, b);
        graph.createEdge(node(0, 0, true), a);
        graph.addDataProvider(Accumulator.PARTIAL_NODES_KEY, partial);
        PartialLayouter layouter = layouter();
        layouter.setEdgeRoutingStrategy((byte) Accumulator.EDGE_ROUTING_STRATEGY_ORTHOGONAL);
        layouter.doPartialLayout(graph);
        assertEquals(0, graph.getPoints(ab).length());
    }

    @Test
    public void componentIsMirroredTowardsItsFixedNeighboursOnlyWhereAllowed() {
        Node top = node(0, 0, false), bottom = node(0, 300, false);
        // the core puts first above second, but first is joined to the bottom, second to the top
        Node first = node(0, 0, true), second = node(0, 0, true);
        graph.createEdge(first, second);
        graph.createEdge(bottom, first);
        graph.createEdge(top, second);
        graph.addDataProvider(Accumulator.PARTIAL_NODES_KEY, partial);
        PartialLayouter layouter = layouter();
        layouter.doPartialLayout(graph);
        assertTrue(graph.getCenterY(second) < graph.getCenterY(first));

        layouter.setMirroringAllowed(false);
        layouter.setOrientationOptimizationEnabled(false);
        layouter.doPartialLayout(graph);
        assertTrue(graph.getCenterY(second) > graph.getCenterY(first));
        assertApart(top, first, 10);
        assertApart(bottom, second, 10);
    }

    @Test
    public void nodeAlignmentLinesANewNodeUpWithAFixedNeighbour() {
        Node a = node(0, 0, false), b = node(200, 14, false);
        Node n = node(0, 0, true);
        graph.createEdge(n, a);
        graph.createEdge(n, b);
        graph.addDataProvider(Accumulator.PARTIAL_NODES_KEY, partial);
        PartialLayouter layouter = layouter();
        layouter.doPartialLayout(graph);
        assertEquals(22, graph.getCenterY(n), 1e-9);
        layouter.setConsiderNodeAlignment(true);
        layouter.doPartialLayout(graph);
        assertEquals(graph.getCenterY(a), graph.getCenterY(n), 1e-9);
    }
}
