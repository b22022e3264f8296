package app.layout.segment;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.geom.Rect;
import app.graph.support.IntArrays;
import app.table.EdgeModel;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import org.junit.Test;

public class SegmentStagesTest {

    private static GraphNode node(LayoutGraphModel g, double x, double y) {
        GraphNode n = g.createNode();
        g.setLocation(n, x, y);
        g.setSize(n, 30, 30);
        return n;
    }

    /**
     * Unlike the router tests this box is not inset, so a segment touching its border already
     * counts as crossing.
     */
    private static boolean crosses(LayoutGraphModel g, TreeEntry e, Rect r) {
        Rectangle2D box = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        List route = g.getRoute(e);
        for (int i = 0; i + 1 < route.size(); i++) {
            PointD a = (PointD) route.get(i), b = (PointD) route.get(i + 1);
            if (box.intersectsLine(new Line2D.Double(a.x, a.y, b.x, b.y))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A fixed edge's label lies on the straight line of a routed edge; with edge labels considered
     * and a high cross penalty the routed edge goes around the label's box.
     */
    @Test
    public void aRouteAvoidsALabelWhenTheCrossPenaltyIsHigh() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        // a and b are centred on x 0, so the fixed edge runs straight down x 0; the routed edge
        // runs along y 50 and crosses it at (0, 50).
        GraphNode a = node(g, -15, -100);
        GraphNode b = node(g, -15, 170);
        TreeEntry fixed = g.createEdge(a, b);
        EdgeModel label = new EdgeModel("a label of the fixed edge");
        g.setLabelLayout(fixed, new EdgeModel[] {label});
        TreeEntry routed = g.createEdge(node(g, -200, 35), node(g, 170, 35));
        Property selected = IntArrays.create();
        selected.setBool(routed, true);
        g.addDataProvider(EdgeRouter.SELECTED_EDGES, selected);
        // The box is taken once, before routing; it stays valid because only selected edges are
        // routed and the fixed edge keeps its straight line, as checked below.
        Rect box = label.getLabelPlacement(label.getAbsoluteBox(), g.edgeRealizerOf(fixed), g.nodeRealizerOf(a),
            g.nodeRealizerOf(b), label.getParameter()).getBounds();
        EdgeRouter router = new EdgeRouter();
        router.setSphereOfAction(EdgeRouter.ROUTE_SELECTED_EDGES);
        router.setConsiderEdgeLabelsEnabled(true);

        // With no cross penalty the shortest route, straight through the label, is kept.
        router.getDefaultEdgeLayoutDescriptor().getPenaltySettings().setCrossPenalty(0);
        router.doLayout(g);
        assertTrue(crosses(g, routed, box));
        assertEquals(0, g.getPoints(fixed).size());

        router.getDefaultEdgeLayoutDescriptor().getPenaltySettings().setCrossPenalty(1000);
        router.doLayout(g);
        assertFalse(crosses(g, routed, box));
    }

    /**
     * Two edges both pass over a wall along its halo; their segments there get spaced apart by the
     * minimal edge to edge distance, the longer one outside, so that they do not cross.
     */
    @Test
    public void parallelSegmentsOfDifferentEdgesAreSpacedApart() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        TreeEntry upper = g.createEdge(node(g, 0, 0), node(g, 300, 0));
        TreeEntry lower = g.createEdge(node(g, 0, 60), node(g, 300, 60));
        // Once resized the wall spans y -100 to 500; both edges, at y 15 and 75, pass over its
        // top.
        GraphNode wall = node(g, 140, -100);
        g.setSize(wall, 30, 600);
        EdgeRouter router = new EdgeRouter();
        router.getDefaultEdgeLayoutDescriptor().setPreferredGap(8);
        router.doLayout(g);

        double[] y = new double[2];
        TreeEntry[] edges = {upper, lower};
        for (int k = 0; k < 2; k++) {
            List route = g.getRoute(edges[k]);
            for (int i = 0; i + 1 < route.size(); i++) {
                PointD p = (PointD) route.get(i), q = (PointD) route.get(i + 1);
                // Only horizontal segments above the wall's top count; the last one found per edge
                // is kept.
                if (p.y == q.y && p.y < -100) {
                    y[k] = p.y;
                }
            }
        }
        assertTrue(y[0] < -100 && y[1] < -100);
        // At least the preferred gap of 8 set above.
        assertTrue(Math.abs(y[0] - y[1]) >= 8);
        assertFalse(crossing(g.getRoute(upper), g.getRoute(lower)));
    }

    /**
     * With polyline routing every corner of the route around a wall is cut by a diagonal segment,
     * no longer than the preferred length, and the route still keeps out of the wall.
     */
    @Test
    public void polylineRoutingCutsTheCorners() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        TreeEntry e = g.createEdge(node(g, 0, 0), node(g, 300, 0));
        GraphNode wall = node(g, 140, -100);
        g.setSize(wall, 30, 600);
        EdgeRouter router = new EdgeRouter();
        router.setPolylineRoutingEnabled(true);
        router.doLayout(g);

        List route = g.getRoute(e);
        int diagonals = 0;
        for (int i = 0; i + 1 < route.size(); i++) {
            PointD p = (PointD) route.get(i), q = (PointD) route.get(i + 1);
            double dx = Math.abs(q.x - p.x), dy = Math.abs(q.y - p.y);
            if (dx > 0 && dy > 0) {
                // Each diagonal is at 45 degrees, as dx must equal dy.
                assertEquals(dx, dy, 1e-9);
                assertTrue(Math.hypot(dx, dy) <= router.getPreferredPolylineSegmentLength() + 1e-9);
                diagonals++;
            } else if (i > 0) {
                PointD o = (PointD) route.get(i - 1);
                assertTrue("a right angle at " + p, o.x != p.x && o.y != p.y || (o.x == p.x) == (p.x == q.x));
            }
        }
        assertTrue(diagonals >= 3);
        assertFalse(crosses(g, e, new Rect(140, -100, 30, 600)));
    }

    /**
     * Two edges from one node run over a wall together; the spacing stage keeps their segments
     * there apart, unless the edges form a group at the node, which then runs as one bundle.
     */
    @Test
    public void edgesOfAGroupRunTogetherUntilTheySplit() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        // s is centred at (15, 15), the targets at (215, -45) and (315, -45); the wall from y -100
        // to 300 at x 100 to 130 sends both over its top.
        GraphNode s = node(g, 0, 0);
        TreeEntry far = g.createEdge(s, node(g, 300, -60));
        TreeEntry near = g.createEdge(s, node(g, 200, -60));
        GraphNode wall = node(g, 100, -100);
        g.setSize(wall, 30, 400);
        EdgeRouter router = new EdgeRouter();
        router.getDefaultEdgeLayoutDescriptor().setPreferredGap(8);
        router.doLayout(g);
        // Their second bends lie exactly the preferred gap of 8 apart in y.
        assertEquals(8, Math.abs(((PointD) g.getPoints(far).get(1)).y - ((PointD) g.getPoints(near).get(1)).y), 1e-9);

        Property groups = IntArrays.create();
        // Giving both edges the same source group id makes them one bundle at s.
        groups.setObject(far, "bundle");
        groups.setObject(near, "bundle");
        g.addDataProvider(app.layout.EdgeKeys.SOURCE_GROUP_KEY, groups);
        router.doLayout(g);
        // Bundled edges share the port and the first two bends.
        assertEquals(g.getSourcePoint(far), g.getSourcePoint(near));
        assertEquals(g.getPoints(far).get(0), g.getPoints(near).get(0));
        assertEquals(g.getPoints(far).get(1), g.getPoints(near).get(1));
        // They split at the third bend: same height, with the edge to the farther target going on
        // further right.
        assertEquals(((PointD) g.getPoints(far).get(2)).y, ((PointD) g.getPoints(near).get(2)).y, 0);
        assertTrue(((PointD) g.getPoints(far).get(2)).x > ((PointD) g.getPoints(near).get(2)).x);
    }

    /**
     * Line2D.linesIntersect also counts segments that only touch or overlap, so routes meeting at
     * a single point count as crossing.
     */
    private static boolean crossing(List r, List s) {
        for (int i = 0; i + 1 < r.size(); i++) {
            for (int j = 0; j + 1 < s.size(); j++) {
                PointD a = (PointD) r.get(i), b = (PointD) r.get(i + 1), c = (PointD) s.get(j), d = (PointD) s.get(j + 1);
                if (Line2D.linesIntersect(a.x, a.y, b.x, b.y, c.x, c.y, d.x, d.y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
