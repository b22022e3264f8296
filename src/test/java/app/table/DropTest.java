package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class DropTest {

    @Test
    public void aNodeDroppedOnAnEdgeSplitsIt() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(200, 0);
        TreeEntry edge = graph.createEdge(a, b);
        graph.getEdgeRealizer(edge).appendBend(60, 0);
        graph.getEdgeRealizer(edge).appendBend(140, 0);
        GraphView view = new GraphView(graph);
        Canvas canvas = new Canvas();

        Paintable feedback = canvas.getTool().createHandler();
        canvas.getTool().handleDrop(view, 100, 0, feedback);
        assertTrue(feedback.getBounds().width > 0);

        Canvas.setDropPoint(view, new PointD(100, 0));
        assertTrue(canvas.dropNode(view, graph.getNodePrototype(), 100, 0));
        canvas.dropDone(view);
        assertEquals(3, graph.nodeCount());
        assertEquals(2, graph.edgeCount());
        GraphNode c = graph.getNodeArray()[2];
        assertEquals(100, graph.getNodeCenterX(c), 0);
        assertSame(c, edge.getEndNode());
        TreeEntry second = graph.getEdgeArray()[1];
        assertSame(c, second.getStartNode());
        assertSame(b, second.getEndNode());
        assertEquals(1, graph.getEdgeRealizer(edge).bendCount());
        assertEquals(60, graph.getEdgeRealizer(edge).getBend(0).getX(), 0);
        assertEquals(1, graph.getEdgeRealizer(second).bendCount());
        assertEquals(140, graph.getEdgeRealizer(second).getBend(0).getX(), 0);

        canvas.dropNode(view, graph.getNodePrototype(), 100, 300);
        assertEquals(4, graph.nodeCount());
        assertEquals(2, graph.edgeCount());
        assertFalse(canvas.getTool().findEdgeAt(view, new PointD(0, 0)) != null);
    }

    @Test
    public void splittingAnInterEdgeKeepsItsRealSource() {
        Graph2 graph = new Graph2();
        app.graph.layout.GraphController hierarchy = new app.graph.layout.GraphController(graph);
        GraphNode folder = graph.createNodeAt(0, 0);
        GraphNode inner = hierarchy.createSubgraph(folder).createNode();
        GraphNode b = graph.createNodeAt(200, 0);
        TreeEntry edge = graph.createEdge(folder, b);
        hierarchy.linkEndpoints(edge, inner, b);
        GraphView view = new GraphView(graph);
        Canvas canvas = new Canvas();

        Canvas.setDropPoint(view, new PointD(100, 0));
        canvas.dropNode(view, graph.getNodePrototype(), 100, 0);
        GraphNode c = graph.getNodeArray()[2];
        assertSame(c, edge.getEndNode());
        assertSame(folder, edge.getStartNode());
        assertSame(inner, hierarchy.getSourceGroup(edge));
        TreeEntry second = graph.getEdgeArray()[1];
        assertSame(c, second.getStartNode());
        assertSame(b, second.getEndNode());
        assertFalse(hierarchy.isInterEdge(second));
    }
}
