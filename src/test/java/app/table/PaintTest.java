package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.Map;

import org.junit.Test;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class PaintTest {

    private static BufferedImage paint(Graph2 graph) {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A TYPE_INT_RGB image starts black, so it is filled white first; the shadow and the white
        // checks depend on that.
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 200);
        GraphView.paintGraph(g, graph);
        g.dispose();
        return image;
    }

    /**
     * Each channel may be off by less than 40, which leaves room for antialiasing and blending at
     * the checked pixels.
     */
    private static boolean near(int rgb, Color c) {
        Color p = new Color(rgb);
        return Math.abs(p.getRed() - c.getRed()) < 40 && Math.abs(p.getGreen() - c.getGreen()) < 40
            && Math.abs(p.getBlue() - c.getBlue()) < 40;
    }

    @Test
    public void namedConfigurationPaintsAndHitsThroughItsParts() {
        ShadowNodePainter painter = new ShadowNodePainter();
        GenericNodeRealizerRegistry registry = AttributeHolder.getRegistry();
        Map map = registry.createMap();
        // A configuration maps each interface to its implementation; one painter serves both
        // painting and hit testing here.
        map.put(NodePainter.class, painter);
        map.put(Hittable.class, painter);
        registry.addConfiguration("shadowed", map);
        assertSame(painter, registry.lookup("shadowed", NodePainter.class));

        Graph2 graph = new Graph2();
        AttributeHolder realizer = new AttributeHolder();
        realizer.setConfiguration("shadowed");
        realizer.setFillColor(Color.green);
        // The frame covers 50..110 by 50..90, so 112,92 lies just past its lower right corner
        // where the shadow falls.
        realizer.setFrame(50, 50, 60, 40);
        graph.createNodeFromRealizer(realizer);
        BufferedImage image = paint(graph);
        assertTrue(near(image.getRGB(80, 70), Color.green));
        // the shadow lies below and right of the node, darker than the background
        assertTrue(new Color(image.getRGB(112, 92)).getRed() < 250);
        assertTrue(realizer.contains(80, 70));
        // the rounded corner is no hit
        assertFalse(realizer.contains(50.2, 50.2));
    }

    @Test
    public void pathPainterScalesItsShape() {
        GeneralPath triangle = new GeneralPath();
        // The triangle is given in the unit square and scaled to the frame: apex at 50,0, base
        // along y = 100.
        triangle.moveTo(0.5f, 0);
        triangle.lineTo(1, 1);
        triangle.lineTo(0, 1);
        triangle.closePath();
        PathNodePainter painter = new PathNodePainter(triangle);
        Map map = AttributeHolder.getRegistry().createMap();
        map.put(NodePainter.class, painter);
        map.put(Hittable.class, painter);
        AttributeHolder.getRegistry().addConfiguration("triangle", map);

        Graph2 graph = new Graph2();
        AttributeHolder realizer = new AttributeHolder();
        realizer.setConfiguration("triangle");
        realizer.setFillColor(Color.blue);
        realizer.setFrame(0, 0, 100, 100);
        graph.createNodeFromRealizer(realizer);
        BufferedImage image = paint(graph);
        assertTrue(near(image.getRGB(50, 80), Color.blue));
        // At y = 10 the triangle only spans x 45..55, so 10,10 stays outside.
        assertTrue(near(image.getRGB(10, 10), Color.white));
        assertTrue(realizer.contains(50, 80));
        assertFalse(realizer.contains(10, 10));
    }

    @Test
    public void groupDelegatesToItsChosenChild() {
        NodeGroup group = new NodeGroup();
        AbstractShapeNode first = new AbstractShapeNode(AbstractShapeNode.RECT);
        AbstractShapeNode second = new AbstractShapeNode(AbstractShapeNode.ELLIPSE);
        group.addChild(first);
        group.addChild(second);
        group.setRealizer(second);
        // Settings reach only the chosen child, second, and not first.
        group.setFillColor(Color.red);
        assertEquals(Color.red, second.getFillColor());
        assertFalse(Color.red.equals(first.getFillColor()));

        Graph2 graph = new Graph2();
        GraphNode node = graph.createNodeFromRealizer(group);
        graph.setNodeSize(node, 100, 100);
        // Size 100 at 50,50 puts the center at 100,100, the checked pixel.
        graph.setNodeLocation(node, 50, 50);
        assertEquals(100, second.getWidth(), 0);
        BufferedImage image = paint(graph);
        assertTrue(near(image.getRGB(100, 100), Color.red));
        // the ellipse leaves the corner white
        assertTrue(near(image.getRGB(52, 52), Color.white));

        NodeGroup copy = (NodeGroup) group.createCopy();
        assertEquals(2, copy.childCount());
        // The copy copies the children and keeps the second child as its chosen realizer.
        assertSame(copy.getChild(1), copy.getRealizer());
    }

    @Test
    public void splineRunsThroughItsBends() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(20, 100);
        GraphNode b = graph.createNodeAt(180, 100);
        CurvePath curve = new CurvePath();
        TreeEntry e = graph.createEdge(a, b, curve);
        curve.appendBend(100, 40);
        curve.setLineColor(Color.magenta);
        assertTrue(curve.contains(100, 40));
        // The curve bends up through 100,40 and so leaves the straight line between the nodes at y
        // = 100.
        assertFalse(curve.contains(100, 100));
        BufferedImage image = paint(graph);
        boolean found = false;
        // The rows 36..44 around the bend at y = 40 leave room for the stroke width and
        // antialiasing.
        for (int y = 36; y <= 44; y++) {
            found |= near(image.getRGB(100, y), Color.magenta);
        }
        assertTrue(found);
        assertEquals(1, curve.hitSegment(60, 60));
        assertSame(e, curve.getEdge());
    }
}
