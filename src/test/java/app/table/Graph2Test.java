package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;

import org.junit.Test;

import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class Graph2Test {

    @Test
    public void createsNodesAndEdgesFromPrototypes() {
        // createSizedNode takes the center, so x is 200 - 60 / 2 = 170; createNodeAt also centers,
        // giving 100 - 40 / 2 = 80 with the prototype width of 40.
        Graph2 graph = new Graph2();
        ShapeNode prototype = new AbstractShapeNode(AbstractShapeNode.ELLIPSE);
        prototype.setSize(40, 20);
        prototype.setFillColor(Color.blue);
        graph.setNodePrototype(prototype);

        GraphNode plain = graph.createNode();
        GraphNode at = graph.createNodeAt(100, 50);
        GraphNode labelled = graph.createLabeledNodeAt(0, 0, "hello");
        GraphNode sized = graph.createSizedNode(200, 100, 60, 30, "big");
        TreeEntry edge = graph.createEdge(at, sized);

        assertEquals(4, graph.nodeCount());
        // Each node gets its own copy of the prototype, which is why the later recoloring below
        // leaves existing nodes alone.
        assertNotSame(prototype, graph.getNodeRealizer(plain));
        assertEquals(Color.blue, graph.getNodeRealizer(plain).getFillColor());
        assertEquals(40, graph.getNodeWidth(plain), 0);
        assertEquals(100, graph.getNodeCenterX(at), 0);
        assertEquals(80, graph.getNodeX(at), 0);
        assertEquals("hello", graph.getNodeText(labelled));
        assertEquals(60, graph.getNodeWidth(sized), 0);
        assertEquals(170, graph.getNodeX(sized), 0);
        assertEquals("big", graph.getNodeText(sized));
        // Realizers point back to the element they belong to.
        assertSame(edge, graph.getEdgeRealizer(edge).getEdge());
        assertSame(sized, graph.getNodeRealizer(sized).getNode());

        // a later change of the prototype does not reach existing nodes
        prototype.setFillColor(Color.red);
        assertEquals(Color.blue, graph.getNodeRealizer(plain).getFillColor());

        graph.setEdgeText(edge, "e");
        assertEquals("e", graph.getEdgeText(edge));
    }

    @Test
    public void movesNodesAndBendsAndComputesBounds() {
        Graph2 graph = new Graph2();
        // Centers at 15 and 115 with side 30 put a at 0..30 and b at 100..130 on both axes, which
        // gives the expected bounds.
        GraphNode a = graph.createSizedNode(15, 15, 30, 30, "a");
        GraphNode b = graph.createSizedNode(115, 15, 30, 30, "b");
        TreeEntry e = graph.createEdge(a, b);
        Label2 er = graph.getEdgeRealizer(e);
        er.appendBend(65, 80);

        // The bounds take in the bend at y = 80, not just the nodes; the tolerance on maxX leaves
        // room for margins around the edge.
        Rectangle box = graph.computeBounds();
        assertEquals(0, box.getX(), 1e-9);
        assertEquals(130, box.getMaxX(), 6);
        assertTrue(box.getMaxY() >= 80);

        // moveBy shifts nodes and bends alike: a moves from 0,0 to 100,200 and the bend from 65,80
        // to 165,280.
        graph.moveBy(100, 200);
        assertEquals(100, graph.getNodeX(a), 1e-9);
        assertEquals(200, graph.getNodeY(a), 1e-9);
        assertEquals(165, er.getBend(0).getX(), 1e-9);
        assertEquals(280, er.getBend(0).getY(), 1e-9);

        // the path runs from border to border through the bend
        assertEquals(115 + 50 * 15 / 65.0, er.getSourceIntersection().getX(), 0.01);
        assertEquals(230, er.getSourceIntersection().getY(), 0.01);
        assertTrue(er.contains(165, 280));
        assertFalse(er.contains(500, 500));
    }

    @Test
    public void copyKeepsRealizersApart() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createLabeledNodeAt(0, 0, "a");
        GraphNode b = graph.createLabeledNodeAt(100, 0, "b");
        graph.getEdgeRealizer(graph.createEdge(a, b)).appendBend(50, 50);

        Graph2 copy = (Graph2) graph.copy();
        assertEquals(2, copy.nodeCount());
        assertEquals(1, copy.edgeCount());
        // firstNode gives the copy of a because a was created first.
        GraphNode ca = copy.firstNode();
        assertEquals("a", copy.getNodeText(ca));
        // Moving a node of the copy must leave the original node at center 0.
        copy.setNodeCenter(ca, 500, 500);
        assertEquals(0, graph.getNodeCenterX(a), 0);
        assertEquals(1, copy.getEdgeRealizer(copy.getEdgeArray()[0]).bendCount());
    }

    @Test
    public void copyHoldsTheEdgeLabels() {
        Graph2 graph = new Graph2();
        graph.setEdgeText(graph.createEdge(graph.createNodeAt(0, 0), graph.createNodeAt(100, 0)), "e");

        // The copy constructor carries edge texts over as well as the structure.
        Graph2 copy = new Graph2(graph);
        assertEquals(2, copy.nodeCount());
        assertEquals("e", copy.getEdgeText(copy.firstEdge()));
    }

    @Test
    public void edgeFlagsKeepOnlyTheAskedParts() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        Label2 er = graph.getEdgeRealizer(e);
        er.appendBend(50, 50);
        er.setSourcePoint(new PointD(5, 5));

        // With KEEP_BENDS both the bend and the moved source point survive; with NONE the bends
        // are dropped and the source point goes back to 0.
        graph.applyEdgeFlags(e, Graph2.KEEP_BENDS);
        assertEquals(1, er.bendCount());
        assertEquals(5, er.getSourcePoint().x, 0);

        graph.applyEdgeFlags(e, Graph2.NONE);
        assertEquals(0, er.bendCount());
        assertEquals(0, er.getSourcePoint().x, 0);
    }
}
