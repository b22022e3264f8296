package app.geom;

import static org.junit.Assert.*;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import org.junit.Test;

public class StripLayoutTest {

    /**
     * A row (or column) of 20 nodes, 50 apart and zigzagging a little, each joined to the next.
     */
    private static DefaultLayoutGraphModel row(boolean column) {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode previous = null;
        for (int i = 0; i < 20; i++) {
            GraphNode node = g.createNode();
            // Along a row x = 0, 50, …, 950 and y cycles through 0, 20, 40; a column swaps x and
            // y.
            g.setLocation(node, column ? (i % 3) * 20 : i * 50, column ? i * 50 : (i % 3) * 20);
            if (previous != null) {
                TreeEntry e = g.createEdge(previous, node);
                // Non-zero offsets, so assertValid checks that the end points still land inside
                // their nodes after they move.
                g.setSourceOffset(e, new PointD(10, 5));
                g.setTargetOffset(e, new PointD(-10, -5));
            }
            previous = node;
        }
        return g;
    }

    private static Rectangle2D box(LayoutGraphModel g, GraphNode node) {
        return new Rectangle2D.Double(g.getX(node), g.getY(node), g.getWidth(node), g.getHeight(node));
    }

    /**
     * No two nodes overlap and every edge starts and ends inside its nodes.
     */
    private static void assertValid(LayoutGraphModel g) {
        GraphNode[] nodes = g.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            for (int j = i + 1; j < nodes.length; j++) {
                // Rectangle2D.intersects needs overlapping interiors, so boxes that only touch
                // still pass.
                assertFalse(box(g, nodes[i]).intersects(box(g, nodes[j])));
            }
        }
        for (EdgeIterator it = g.edges(); it.hasNode(); it.advance()) {
            TreeEntry e = it.getNode();
            PointD s = g.getSourcePoint(e), t = g.getTargetPoint(e);
            assertTrue(box(g, e.getStartNode()).contains(s.x, s.y));
            assertTrue(box(g, e.getEndNode()).contains(t.x, t.y));
        }
    }

    private static double ratio(Rectangle r) {
        // The cast comes first, because int / int would drop the fraction and turn 0.9 into 0.
        return (double) r.width / r.height;
    }

    @Test
    public void wideRowIsCutIntoStripsTowardsTheRatio() {
        DefaultLayoutGraphModel g = row(false);
        // Before layout the row is far wider than tall, so there is something to cut.
        assertTrue(ratio(g.getViewport()) > 10);
        new StripLayout().doLayout(g);
        double ratio = ratio(g.getViewport());
        // Only a band around the ratio is required, not an exact hit.
        assertTrue(ratio > 0.7 && ratio < 1.4);
        assertValid(g);
    }

    @Test
    public void transposedCutsATallColumnIntoColumnsSideBySide() {
        DefaultLayoutGraphModel g = row(true);
        StripLayout layout = new StripLayout();
        layout.setTransposed(true);
        layout.setTargetRatio(2);
        layout.doLayout(g);
        double ratio = ratio(g.getViewport());
        // Target 2 is checked within 1.4 to 2.8, a band like the one used in the untransposed
        // case.
        assertTrue(ratio > 1.4 && ratio < 2.8);
        assertValid(g);
    }

    @Test
    public void fixedLengthUnmirroredStripsKeepTheirLength() {
        DefaultLayoutGraphModel g = row(false);
        StripLayout layout = new StripLayout();
        layout.setMirroring(false);
        layout.setFixedLengthMode(true);
        layout.setFixedLength(200);
        layout.doLayout(g);
        // The width may pass the fixed length of 200 by at most 20.
        assertTrue(g.getViewport().width <= 220);
        assertValid(g);
    }

    @Test
    public void farApartGroupsDoNotOverlap() {
        // Strips that the gap leaves empty must not pull the next strip up onto the first one.
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        for (int i = 0; i < 6; i++) {
            // x = 0, 50, 100 and 5150, 5200, 5250, leaving a gap of 5050 between the two groups.
            g.setLocation(g.createNode(), (i < 3 ? 0 : 5000) + i * 50, 0);
        }
        StripLayout layout = new StripLayout();
        layout.setTargetRatio(0.5);
        layout.doLayout(g);
        assertValid(g);
    }
}
