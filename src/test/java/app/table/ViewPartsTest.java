package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.junit.Test;

import app.geom.PointD;
import app.treemap.GraphNode;

public class ViewPartsTest {

    @Test
    public void qualityLevelsSwitchAntialiasingWhereTheyCrossZero() {
        Graphics2D g = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).createGraphics();
        // Raising turns antialiasing on, lowering turns it off, and raising again turns it back
        // on.
        AntialiasHints.raiseQuality(g);
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        AntialiasHints.lowerQuality(g);
        assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        AntialiasHints.raiseQuality(g);
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    }

    @Test
    public void anEdgeEndSnapsOntoTheBorderOfItsNode() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(0, 0, 30, 20, "");
        GraphNode b = graph.createNodeAt(100, 0);
        SnapHandleTracker tracker = new SnapHandleTracker(graph, false, true);
        // The edge from a is set as the one being moved, so snapping is worked out against a's
        // border.
        tracker.sourceEdge = graph.createEdge(a, b);
        ShapeNode node = graph.getNodeRealizer(a);
        // from above the node straight down: onto its top border
        PointD snap = tracker.findSnap(node, 15, -10, 0, 1);
        assertEquals(15, snap.x, 1e-9);
        assertEquals(0, snap.y, 0.01);
        // inside the node there is nothing to snap
        assertNull(tracker.findSnap(node, 15, 10, 0, 1));
    }

    @Test
    public void aLinearScaleMapsNodeCentersOntoTheGraphsWidth() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(0, 0, 20, 20, "");
        GraphNode b = graph.createSizedNode(80, 0, 20, 20, "");
        LinearScale scale = new LinearScale();
        // The node centers at 10 and 90 over the 0 to 100 the nodes span give 0.1 and 0.9.
        scale.updateFromNode(graph);
        double left = scale.toNormalized(graph.getNodeRealizer(a));
        double right = scale.toNormalized(graph.getNodeRealizer(b));
        assertEquals(0.1, left, 1e-9);
        assertEquals(0.9, right, 1e-9);
        // The inverted scale counts from the other side: 1 - 0.1 = 0.9.
        LinearScale inverted = new LinearScale(true);
        inverted.updateFromNode(graph);
        assertEquals(0.9, inverted.toNormalized(graph.getNodeRealizer(a)), 1e-9);
    }
}
