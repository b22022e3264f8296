package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.geom.Rect;
import app.treemap.GraphNode;

public class LabelTest {

    private static Label labelOf(Graph2 graph, GraphNode node) {
        return graph.getNodeRealizer(node).getLabel();
    }

    @Test
    public void placesNodeLabelsByModelAndPosition() {
        Graph2 graph = new Graph2();
        // The node is centered at 50,25 with size 100 x 50, so it covers 0..100 by 0..50.
        GraphNode node = graph.createSizedNode(50, 25, 100, 50, "text");
        Label label = labelOf(graph, node);
        Rect r = label.getBoundingRect();
        // internal model, centered
        assertEquals(Label.CENTER, label.getPosition());
        assertEquals(50, r.getX() + r.getWidth() / 2, 1e-6);
        assertEquals(25, r.getY() + r.getHeight() / 2, 1e-6);

        label.setModelType(Label.SANDWICH);
        label.setPosition(Label.SOUTH);
        r = label.getBoundingRect();
        assertEquals(Label.SOUTH, label.getPosition());
        // South of the sandwich model puts the label top 4 below the node's lower border at 50.
        assertEquals(50 + 4, r.getY(), 1e-6);

        label.setPosition(Label.CENTER); // not offered by the sandwich model: ignored
        assertEquals(Label.SOUTH, label.getPosition());

        label.setModelType(Label.FREE);
        label.setOffset(10, 20);
        r = label.getBoundingRect();
        // In the free model the offset counts from the node's top left, here 0,0.
        assertEquals(10, r.getX(), 1e-6);
        assertEquals(20, r.getY(), 1e-6);

        // the label moves with its node
        graph.setNodeLocation(node, 100, 100);
        r = label.getBoundingRect();
        // With the node at 100,100 the offset 10,20 puts the label at 110,120, and 115,125 falls
        // inside it.
        assertEquals(110, r.getX(), 1e-6);
        assertTrue(label.contains(115, 125));
    }

    @Test
    public void edgeOppositeLabelAvoidsTheEdges() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(0, 0, 30, 30, "n");
        GraphNode right = graph.createNodeAt(200, 0);
        graph.createEdge(node, right);
        Label label = labelOf(graph, node);
        label.setModelType(Label.EDGE_OPPOSITE);
        Rect r = label.getBoundingRect();
        assertEquals(Label.DYNAMIC, label.getPosition());
        // The only edge leaves to the right, so the label ends at or left of the node's left
        // border at -15.
        assertTrue(r.getX() + r.getWidth() <= -15);
    }

    @Test
    public void croppingConfigurationBoundsTheWidth() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(0, 0, 30, 30, "a rather long label text");
        Label label = labelOf(graph, node);
        assertTrue(label.getWidth() > 30);
        label.setConfiguration("CroppingLabel");
        // The cropping configuration cuts the label to the node width of 30.
        assertEquals(30, label.getWidth(), 1e-9);
    }
}
