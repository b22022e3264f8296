package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import app.treemap.GraphNode;

public class MagnifierModeTest {

    private static BufferedImage paint(GraphView view) {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void glassShowsTheGraphUnderTheMouseLarger() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(100, 100, 20, 20, "");
        graph.getNodeRealizer(node).setFillColor(Color.green);
        GraphView view = new GraphView(graph);
        view.setSize(400, 300);
        assertEquals(Color.white.getRGB(), paint(view).getRGB(116, 100));

        MagnifierMode mode = new MagnifierMode();
        view.addViewMode(mode);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 1, 0, 100, 100, 0, false));
        paint(view);
        BufferedImage image = paint(view);
        // magnified twice, the node spans 80 to 120; outside the glass nothing changes
        assertEquals(Color.green.getRGB(), image.getRGB(116, 100));
        assertEquals(Color.green.getRGB(), image.getRGB(100, 84));
        assertEquals(Color.white.getRGB(), image.getRGB(300, 250));

        view.removeViewMode(mode);
        assertEquals(Color.white.getRGB(), paint(view).getRGB(116, 100));
    }

    @Test
    public void radiusAndMagnificationSetBeforeTheViewAreKept() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(100, 100, 20, 20, "");
        graph.getNodeRealizer(node).setFillColor(Color.green);
        GraphView view = new GraphView(graph);
        view.setSize(400, 300);

        MagnifierMode mode = new MagnifierMode();
        mode.setRadius(30);
        mode.setMagnification(4);
        view.addViewMode(mode);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 1, 0, 100, 100, 0, false));
        paint(view);
        BufferedImage image = paint(view);
        // magnified four times, the node spans 60 to 140, but the glass ends at 130
        assertEquals(Color.green.getRGB(), image.getRGB(125, 100));
        assertEquals(Color.white.getRGB(), image.getRGB(135, 100));
    }
}
