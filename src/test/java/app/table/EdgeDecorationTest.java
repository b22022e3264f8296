package app.table;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class EdgeDecorationTest {

    /**
     * no fill: the image starts black and only red pixels are looked for
     */
    private static BufferedImage paint(Paintable drawable) {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        drawable.paint(g);
        g.dispose();
        return image;
    }

    /**
     * a pixel and the ones just above and below it, so a line drawn a pixel off still counts
     */
    private static boolean redNear(BufferedImage image, int x, int y) {
        for (int dy = -1; dy <= 1; dy++) {
            if (image.getRGB(x, y + dy) == Color.red.getRGB()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void decorationPaintsAlongItsEdgeAndFollowsIt() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(50, 50);
        GraphNode b = graph.createNodeAt(250, 50);
        TreeEntry edge = graph.createEdge(a, b);
        GraphView view = new GraphView(graph);
        EdgeDecoration decoration = new EdgeDecoration(graph, edge);
        decoration.setView(view);
        // setting the view adds the decoration's drawable to it
        assertTrue(view.getDrawables().contains(decoration.getDrawable()));

        BufferedImage image = paint(decoration.getDrawable());
        assertTrue(redNear(image, 150, 50));
        // without a label, the node the edge points to is outlined
        ShapeNode target = graph.getNodeRealizer(b);
        // 3 above the top of the target node, where its outline runs
        assertTrue(redNear(image, 250, (int) Math.round(target.getY() - 3)));

        target.setCenter(250, 200);
        decoration.refresh();
        image = paint(decoration.getDrawable());
        // with the target at (250, 200) the middle of the edge moves from (150, 50) to (150, 125)
        assertTrue(redNear(image, 150, 125));
        assertFalse(redNear(image, 150, 50));

        // with a label, the label is framed instead
        graph.getEdgeRealizer(edge).setLabelText("label");
        decoration.refresh();
        assertTrue(decoration.hasLabel());
        image = paint(decoration.getDrawable());
        assertFalse(redNear(image, 250, (int) Math.round(target.getY() - 3)));
        app.geom.Rect box = EdgeDecoration.getLabel(decoration).getBoundingRect();
        // the frame runs 2 above the top of the label box, at its middle
        assertTrue(redNear(image, (int) (box.getX() + box.getWidth() / 2), (int) Math.round(box.getY() - 2)));

        GraphView other = new GraphView(graph);
        Paintable shown = decoration.getDrawable();
        // moving to another view takes the drawable out of the old one
        decoration.setView(other);
        assertFalse(view.getDrawables().contains(shown));
        assertTrue(other.getDrawables().contains(decoration.getDrawable()));

        // removing an end node drops the decoration: no drawable, and nothing left in the view
        graph.removeNode(b);
        assertNull(decoration.getDrawable());
        assertTrue(other.getDrawables().isEmpty());
    }
}
