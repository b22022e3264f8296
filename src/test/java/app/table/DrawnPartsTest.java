package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

import app.treemap.GraphNode;

public class DrawnPartsTest {

    private static BufferedImage paint(Paintable paintable) {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 200);
        paintable.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void aGroupGraphicDrawsItsEdgesButNotItsNodes() {
        GroupGraphic graphic = new GroupGraphic();
        graphic.getNodePrototype().setFillColor(Color.blue);
        GraphNode source = graphic.createNodeAt(30, 100);
        GraphNode target = graphic.createNodeAt(170, 100);
        graphic.createEdge(source, target);
        assertSame(target, graphic.findChildAt(new java.awt.Point(170, 100)));
        assertEquals(2, graphic.nodeCount());
        BufferedImage image = paint(graphic);
        assertNotEquals(Color.white.getRGB(), image.getRGB(100, 100));
        assertEquals(Color.white.getRGB(), image.getRGB(30, 90));
        assertEquals(2, graphic.getGraphListenerCursor().getSize());
    }

    @Test
    public void radialSectorsFillTheirSliceOfTheEllipse() {
        RadialLayout layout = new RadialLayout(new Rectangle(0, 0, 200, 200), 4, Color.red);
        assertEquals(4, layout.getSectors().size());
        BufferedImage image = paint((Paintable) layout.getSectors().get(1));
        // angles run counter-clockwise from three o'clock: the second quarter is the upper left
        assertEquals(Color.red.getRGB(), image.getRGB(60, 60));
        assertEquals(Color.white.getRGB(), image.getRGB(140, 60));
        assertEquals(Color.white.getRGB(), image.getRGB(60, 140));
    }

    @Test
    public void anArrowAnnotationRunsFromItsLabelAndCoversWhatItDraws() {
        Graph2 graph = new Graph2();
        Label label = graph.getNodeRealizer(graph.createSizedNode(20, 20, 40, 40, "a")).getLabel();
        label.setModelType(Label.FREE);
        label.setOffset(10, 20);
        DecorationOwner arrow = new DecorationOwner(label, 5, 5, 100, 0);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.black);
        arrow.getDrawable().paint(g);
        // the line runs from (15, 25) to (115, 25); the head at its far end points right
        assertNotEquals(Color.white.getRGB(), image.getRGB(60, 25));
        assertNotEquals(Color.white.getRGB(), image.getRGB(108, 28));
        assertEquals(Color.white.getRGB(), image.getRGB(118, 28));
        assertEquals(new Rectangle(10, 20, 110, 10), arrow.getDrawable().getBounds());
    }
}
