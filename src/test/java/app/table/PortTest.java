package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class PortTest {

    @Test
    public void boundEdgeEndsFollowTheirPort() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(0, 0, 40, 40, "a");
        GraphNode b = graph.createNodeAt(200, 0);
        TreeEntry e = graph.createEdge(a, b);
        Label2 er = graph.getEdgeRealizer(e);
        StyleSpec port = new StyleSpec(20, 10);
        graph.getNodeRealizer(a).addPort(port);
        StyleSpec.setSourcePort(port, er);
        assertSame(port, StyleSpec.getSourcePort(er));
        // The port offset counts from the node center, which these values put at 0, 0.
        assertEquals(20, er.getSourcePort().getAbsoluteX(graph.getNodeRealizer(a)), 0);
        assertEquals(10, er.getSourcePort().getAbsoluteY(graph.getNodeRealizer(a)), 0);

        port.setOffsets(-20, 0);
        // Changing the offsets moves the bound edge's source point without binding the port again.
        assertEquals(-20, er.getSourcePoint().x, 0);
        graph.setNodeCenter(a, 10, 0);
        // The port keeps its offset from the center: -20 plus the new center x 10 gives -10.
        assertEquals(-10, er.getSourcePort().getAbsoluteX(graph.getNodeRealizer(a)), 0);
        // (-8, 2) lies near the source port at (-10, 0); the target end, at b, is far from it.
        assertTrue(er.getSourcePort().contains(-8, 2));
        assertFalse(er.getTargetPort().contains(-8, 2));
        assertTrue(port.contains(-10, 0));
        assertTrue(new HitInfo2(graph, -10, 0, true, HitInfo2.NODE_PORT).isPort());
    }

    @Test
    public void adapterPaintsPortsThroughANodeConfiguration() {
        ShadowNodePainter painter = new ShadowNodePainter();
        painter.setShadowVisible(false);
        Map parts = new HashMap();
        parts.put(NodePainter.class, painter);
        parts.put(Hittable.class, painter);
        PortStyleAdapter adapter = new PortStyleAdapter(parts);
        adapter.setFillColor(Color.blue);
        // The adapter is registered under "round" on the registry StyleSpec returns; a port uses
        // it by setting that name as its configuration.
        StyleSpec.getRegistry().addConfiguration("round", adapter);

        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(50, 50, 60, 60, "");
        graph.getNodeRealizer(node).setFillColor(Color.white);
        StyleSpec port = new StyleSpec(0, 0);
        port.setConfiguration("round");
        graph.getNodeRealizer(node).addPort(port);
        // The port sits at the node center; (60, 60) is already outside its painted area.
        assertTrue(port.contains(50, 50));
        assertFalse(port.contains(60, 60));

        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        GraphView.paintGraph(g, graph);
        g.dispose();
        Color center = new Color(image.getRGB(50, 50));
        // The center pixel shows the adapter's blue fill, not the node's white.
        assertTrue(center.getBlue() > 200 && center.getRed() < 100);
        // (40, 40) is inside the white node but outside the port.
        assertEquals(Color.white.getRGB(), image.getRGB(40, 40));
    }

    @Test
    public void rotatedPainterTurnsTheBounds() {
        AbstractShapeNode shape = new AbstractShapeNode();
        shape.setFrame(0, 0, 40, 10);
        RotatedPortPainter rotated = new RotatedPortPainter(new PaintableRealizer(shape), false);
        // With target (0, 1) the 40 by 10 shape is turned on end: at least 40 high and under 20
        // wide.
        rotated.getTarget().setLocation(0, 1);
        Rectangle r = rotated.getBounds();
        assertTrue(r.height >= 40 && r.width < 20);
        // upright keeps the content from turning upside down
        RotatedPortPainter upright = new RotatedPortPainter(new PaintableRealizer(shape), true);
        // Without upright the target (-1, 0) would turn the content over; here the bounds stay 40
        // wide.
        upright.getTarget().setLocation(-1, 0);
        Rectangle u = upright.getBounds();
        assertTrue(u.width >= 40 && u.height < 20);
    }
}
