package com.intellij.openapi.graph.impl.layout.partial;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.partial.Accumulator;
import app.layout.grouping.GroupingKeys;
import app.layout.hierarchic.LayeredLayouter;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.partial.PartialLayouter;
import org.junit.Test;

public class PartialLayouterTest {

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty graph and its
     * own partial map.
     */
    private final LayoutGraph graph = (LayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);

    private final NodeMap partial = graph.createNodeMap();

    /**
     * Every node is 30 by 30 with its top-left corner at (x, y); isPartial marks the nodes that
     * the layouter may place.
     */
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

    /**
     * Two boxes count as apart if a gap of at least distance separates them on one axis; either
     * axis is enough.
     */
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
        // The fixed edge a-b runs from a's center (15, 15) over one bend at (115, -50) to b's
        // center (215, 15).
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
        // The single bend of the fixed edge survives the partial layout.
        assertEquals(1, graph.getPoints(ab).length());
        Node[] fixed = {a, b, c};
        for (int i = 0; i < fixed.length; i++) {
            assertApart(n, fixed[i], 20);
        }
        // The point (115, 15) lies midway between the centers of a and b, (15 + 215) / 2 = 115.
        assertTrue(Math.hypot(graph.getCenterX(n) - 115, graph.getCenterY(n) - 15) < 100);
        // The new edge to a gets no bends and leaves from the center of n.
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
        // The setter takes a byte, so the constant is narrowed.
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
        // By default the component may be mirrored, so second ends up nearer to top, its fixed
        // neighbour.
        layouter.doPartialLayout(graph);
        assertTrue(graph.getCenterY(second) < graph.getCenterY(first));

        // With both settings off, the component keeps the order the core layouter gave it, with
        // first above second.
        layouter.setMirroringAllowed(false);
        layouter.setOrientationOptimizationEnabled(false);
        layouter.doPartialLayout(graph);
        assertTrue(graph.getCenterY(second) > graph.getCenterY(first));
        assertApart(top, first, 10);
        assertApart(bottom, second, 10);
    }

    @Test
    public void fromTheSketchAComponentStaysWhereItWasDrawn() {
        // A fixed node at the origin keeps the drawing from being empty.
        node(0, 0, false);
        Node first = node(400, 300, true), second = node(400, 400, true);
        graph.createEdge(first, second);
        graph.addDataProvider(Accumulator.PARTIAL_NODES_KEY, partial);
        PartialLayouter layouter = layouter();
        layouter.setPositioningStrategy(Accumulator.SUBGRAPH_POSITIONING_STRATEGY_FROM_SKETCH);
        layouter.doPartialLayout(graph);
        // The nodes drawn at x = 400 with width 30 have center x 415; their centers y are 315 and
        // 415, with a mean of 365. The tolerance is 10.
        assertEquals(415, (graph.getCenterX(first) + graph.getCenterX(second)) / 2, 10);
        assertEquals(365, (graph.getCenterY(first) + graph.getCenterY(second)) / 2, 10);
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
        // Without alignment, n sits at the mean center y of its neighbours: a is at 15 and b at 14
        // + 15 = 29, so (15 + 29) / 2 = 22.
        assertEquals(22, graph.getCenterY(n), 1e-9);
        layouter.setConsiderNodeAlignment(true);
        layouter.doPartialLayout(graph);
        assertEquals(graph.getCenterY(a), graph.getCenterY(n), 1e-9);
    }

    @Test
    public void packedComponentsGoIntoTheMiddleOfTheDrawing() {
        Node a = node(0, 0, false), b = node(300, 0, false);
        Node n = node(0, 0, true);
        graph.addDataProvider(Accumulator.PARTIAL_NODES_KEY, partial);
        PartialLayouter layouter = layouter();
        layouter.doPartialLayout(graph);
        // Left to itself, the unconnected node goes to the right of b, beyond 300 + 30.
        assertTrue(graph.getX(n) > 330);
        layouter.setPackComponentsEnabled(true);
        layouter.doPartialLayout(graph);
        // Packed, it lies between a's right side (30) and b's left side (300).
        assertTrue(graph.getX(n) > 30 && graph.getX(n) + 30 < 300);
        assertApart(n, a, 10);
        assertApart(n, b, 10);
    }

    @Test
    public void fixedGroupGrowsToHoldItsNewNodeOnlyWhereResizingIsEnabled() {
        Node group = node(0, 0, false), a = node(15, 15, false), n = node(0, 0, true);
        graph.setSize(group, 60, 60);
        graph.createEdge(a, n);
        // Each node's id is the node itself; the group has a null parent id, and a and n have the
        // group as their parent.
        NodeMap groups = graph.createNodeMap(), ids = graph.createNodeMap(), parents = graph.createNodeMap();
        groups.setBool(group, true);
        for (Node node : new Node[] {group, a, n}) {
            ids.set(node, node);
            parents.set(node, node == group ? null : group);
        }
        graph.addDataProvider(GroupingKeys.GROUP_KEY, groups);
        graph.addDataProvider(GroupingKeys.NODE_ID_KEY, ids);
        graph.addDataProvider(GroupingKeys.PARENT_ID_KEY, parents);
        graph.addDataProvider(Accumulator.PARTIAL_NODES_KEY, partial);
        PartialLayouter layouter = layouter();
        layouter.setFixedGroupResizingEnabled(false);
        layouter.doPartialLayout(graph);
        // the group is no obstacle to its own new node, which reaches into it but finds no room there
        assertApart(n, a, 10);
        // The node overlaps the group's 60 by 60 box, but the next assertion shows that it does
        // not lie wholly inside it.
        assertTrue(graph.getX(n) < 60 && graph.getX(n) + 30 > 0 && graph.getY(n) < 60 && graph.getY(n) + 30 > 0);
        assertFalse(graph.getX(n) >= 0 && graph.getY(n) >= 0 && graph.getX(n) + 30 <= 60 && graph.getY(n) + 30 <= 60);
        assertEquals(60, graph.getWidth(group), 0);
        assertEquals(60, graph.getHeight(group), 0);

        layouter.setFixedGroupResizingEnabled(true);
        layouter.doPartialLayout(graph);
        assertTrue(graph.getX(group) <= graph.getX(n) && graph.getX(n) + 30 <= graph.getX(group) + graph.getWidth(group));
        assertTrue(graph.getY(group) <= graph.getY(n) && graph.getY(n) + 30 <= graph.getY(group) + graph.getHeight(group));
        // Growing the group moves none of the fixed nodes inside it.
        assertEquals(15, graph.getX(a), 0);
    }
}
