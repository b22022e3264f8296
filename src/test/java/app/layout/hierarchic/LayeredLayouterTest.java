package app.layout.hierarchic;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.graph.support.IntArrays;
import app.layout.hierarchic.config.RoutingStyle;
import app.layout.hierarchic.config.SequenceConstraints;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;
import hierarchic.layout.GivenLayersLayerer;

import java.util.Iterator;

import org.junit.Test;

public class LayeredLayouterTest {

    /**
     * Every node is 30 high and only the width varies, which is what the +30 in the source point
     * check below relies on.
     */
    private static GraphNode node(DefaultLayoutGraphModel g, double width) {
        GraphNode n = g.createNode();
        g.setSize(n, width, 30);
        return n;
    }

    /**
     * Boxes that only touch count as apart, since each test uses <=; only a pair that shares area
     * fails.
     */
    private static void assertNoOverlap(LayoutGraphModel g) {
        GraphNode[] nodes = g.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            for (int j = i + 1; j < nodes.length; j++) {
                boolean apart = g.getX(nodes[i]) + g.getWidth(nodes[i]) <= g.getX(nodes[j]) || g.getX(nodes[j]) + g.getWidth(nodes[j]) <= g.getX(nodes[i])
                        || g.getY(nodes[i]) + g.getHeight(nodes[i]) <= g.getY(nodes[j]) || g.getY(nodes[j]) + g.getHeight(nodes[j]) <= g.getY(nodes[i]);
                assertTrue(nodes[i] + " and " + nodes[j] + " overlap", apart);
            }
        }
    }

    @Test
    public void edgesPointDownExceptTheReversedCycleEdge() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 30), b = node(g, 60), c = node(g, 30), d = node(g, 40), e = node(g, 30);
        g.createEdge(a, b);
        g.createEdge(a, c);
        g.createEdge(b, d);
        g.createEdge(c, d);
        g.createEdge(a, d);
        g.createEdge(d, e);
        TreeEntry back = g.createEdge(e, a);
        new LayeredLayouter().doLayout(g);

        assertNoOverlap(g);
        // b and c each sit one edge below a and one above d, so they share a layer and must have
        // exactly the same centre y.
        assertEquals(g.getCenterY(b), g.getCenterY(c), 0);
        for (EdgeIterator edges = g.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            boolean down = g.getCenterY(edge.getEndNode()) > g.getCenterY(edge.getStartNode());
            // a, b, d, e and back to a form a cycle; exactly one edge has to point up, and the
            // test expects it to be e -> a.
            assertEquals(edge.toString(), edge != back, down);
            // the route starts and ends on the borders of its nodes
            assertEquals(edge != back ? g.getY(edge.getStartNode()) + 30 : g.getY(edge.getStartNode()), g.getSourcePoint(edge).y, 1e-9);
        }
        // a -> d spans two layers: it bends beside b and c
        assertTrue(g.getPoints(g.findEdge(a, d)).size() >= 1);
    }

    @Test
    public void orthogonalRoutesHaveOnlyHorizontalAndVerticalSegments() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 100), b = node(g, 30), c = node(g, 30), d = node(g, 30);
        g.createEdge(a, b);
        g.createEdge(a, c);
        g.createEdge(a, d);
        g.createEdge(b, d);
        LayeredLayouter layouter = new LayeredLayouter();
        layouter.getEdgeDescriptor().setRoutingStyle(new RoutingStyle(RoutingStyle.ORTHOGONAL));
        layouter.doLayout(g);
        for (EdgeIterator edges = g.edges(); edges.hasNode(); edges.advance()) {
            LinkedMap route = g.getRoute(edges.getNode());
            PointD last = null;
            for (Iterator it = route.iterator(); it.hasNext(); ) {
                PointD p = (PointD) it.next();
                // Consecutive points are compared exactly, so a route passes only if each step
                // keeps x or y unchanged to the last bit.
                assertTrue(route.toString(), last == null || last.x == p.x || last.y == p.y);
                last = p;
            }
        }
    }

    @Test
    public void givenLayersAndSequenceConstraintsAreKept() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 30), b = node(g, 30), c = node(g, 30), d = node(g, 30);
        g.createEdge(a, b);
        g.createEdge(a, c);
        g.createEdge(b, d);
        // layer ids 1, 4, 4, 9: three layers, d below b and c, and c up with b though a -> c could
        // go anywhere
        g.addDataProvider(GivenLayersLayerer.layerIdKey, IntArrays.asMap(new int[] {1, 4, 4, 9}));
        LayeredLayouter layouter = new LayeredLayouter();
        layouter.setLayerer(new GivenLayersLayerer());
        // The constraints are bound to this graph before the first layout and stay in force across
        // both runs until dispose.
        SequenceConstraints constraints = layouter.createSequenceConstraints(g);
        constraints.placeBefore(b, c);
        layouter.doLayout(g);
        assertTrue(g.getCenterY(a) < g.getCenterY(b));
        assertEquals(g.getCenterY(b), g.getCenterY(c), 0);
        assertTrue(g.getCenterY(b) < g.getCenterY(d));
        // With placeBefore(b, c) the test expects c to the left of b.
        assertTrue(g.getX(c) < g.getX(b));
        // Constraining the same pair the other way must override the earlier call, since the next
        // layout expects c to the right.
        constraints.placeAfter(b, c);
        layouter.doLayout(g);
        assertTrue(g.getX(c) > g.getX(b));
        constraints.dispose();
    }
}
