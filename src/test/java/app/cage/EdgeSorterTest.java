package app.cage;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.PointD;
import app.graph.support.IntArrays;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Property;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import org.junit.Test;

public class EdgeSorterTest {

    /**
     * A ring of six nodes with a chord, and two nodes apart.
     */
    private static GraphNode[] graph(DefaultLayoutGraphModel g) {
        // Nodes 0 to 5 form the ring, 0 to 3 is the chord, and 6 and 7 form a second component.
        GraphNode[] n = new GraphNode[8];
        for (int i = 0; i < n.length; i++) {
            n[i] = g.createNode();
        }
        for (int i = 0; i < 6; i++) {
            g.createEdge(n[i], n[(i + 1) % 6]);
        }
        g.createEdge(n[0], n[3]);
        g.createEdge(n[6], n[7]);
        return n;
    }

    private static double distance(DefaultLayoutGraphModel g, GraphNode a, GraphNode b) {
        PointD p = g.getCenter(a), q = g.getCenter(b);
        return Math.hypot(p.x - q.x, p.y - q.y);
    }

    @Test
    public void connectedNodesEndNearerThanOthers() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode[] n = graph(g);
        new EdgeSorter().doLayout(g);
        // Edges from both components are compared with pairs that share no edge: 0 and 2 are two
        // steps apart on the ring, and 1 and 6 lie in different components.
        double longestEdge = Math.max(distance(g, n[6], n[7]), Math.max(distance(g, n[0], n[1]), distance(g, n[2], n[3])));
        assertTrue(longestEdge < distance(g, n[0], n[2]));
        assertTrue(longestEdge < distance(g, n[1], n[6]));
        // no two boxes overlap
        for (int i = 0; i < n.length; i++) {
            for (int j = i + 1; j < n.length; j++) {
                assertTrue(distance(g, n[i], n[j]) >= 30);
            }
        }
    }

    private static void assertInside(RectangularShape cage, MoreColorsAction restriction) {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        graph(g);
        EdgeSorter layouter = new EdgeSorter();
        layouter.setOutputRestriction(restriction);
        layouter.doLayout(g);
        for (Cursor2 c = g.nodes(); c.hasNode(); c.advance()) {
            GraphNode node = c.getOwner();
            Rectangle2D box = new Rectangle2D.Double(g.getX(node), g.getY(node), g.getWidth(node), g.getHeight(node));
            // Shrunk by 1e-6 on each side so that a box touching the cage border still counts as
            // inside despite rounding.
            Rectangle2D shrunk = new Rectangle2D.Double(box.getX() + 1e-6, box.getY() + 1e-6, box.getWidth() - 2e-6, box.getHeight() - 2e-6);
            assertTrue(restriction + ": " + box, cage instanceof Ellipse2D ? ((Ellipse2D) cage).contains(shrunk) : cage.contains(shrunk));
        }
    }

    @Test
    public void cagesHoldEveryNode() {
        // Each expected shape matches its cage; e.g. the circle of radius 130 at the origin has a
        // box starting at -130 with size 260.
        assertInside(new Rectangle2D.Double(500, 100, 120, 300), MoreColorsAction.createRectangularCage(500, 100, 120, 300));
        assertInside(new Ellipse2D.Double(-130, -130, 260, 260), MoreColorsAction.createCircularCage(0, 0, 130));
        assertInside(new Ellipse2D.Double(0, 0, 400, 150), MoreColorsAction.createEllipticalCage(0, 0, 400, 150));
    }

    @Test
    public void aspectRatioShapesTheDrawing() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        graph(g);
        EdgeSorter layouter = new EdgeSorter();
        layouter.setOutputRestriction(MoreColorsAction.createAspectRatio(3));
        layouter.doLayout(g);
        Rectangle2D box = g.getViewport();
        // Width over height must lie between 2.9 and 3.1.
        assertEquals(3, box.getWidth() / box.getHeight(), 0.1);
    }

    @Test
    public void fixedNodesStay() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode[] n = graph(g);
        for (int i = 0; i < n.length; i++) {
            // The nodes start on one line at x 0, 100, and so on up to 700.
            g.setCenter(n[i], new PointD(100 * i, 0));
        }
        Property fixed = IntArrays.create();
        fixed.setBool(n[0], true);
        g.addDataProvider(LayoutKeys.fixed, fixed);
        // a subset given: node 7 is not in it
        Property placed = IntArrays.create();
        for (int i = 0; i < 7; i++) {
            placed.setBool(n[i], true);
        }
        g.addDataProvider(EdgeSorter.movable, placed);
        new EdgeSorter().doLayout(g);
        // The fixed node stays, node 7 keeps its center because it is outside the movable set, and
        // node 3, which is movable, leaves its start.
        assertEquals(new PointD(0, 0), g.getCenter(n[0]));
        assertEquals(new PointD(700, 0), g.getCenter(n[7]));
        assertNotEquals(new PointD(300, 0), g.getCenter(n[3]));
    }
}
