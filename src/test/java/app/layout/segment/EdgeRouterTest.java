package app.layout.segment;

import static org.junit.Assert.*;

import app.geom.CandidateFilter;
import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.geom.ScoringLayout;
import app.graph.support.IntArrays;
import app.layout.grouping.GroupingKeys;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import org.junit.Test;

public class EdgeRouterTest {

    private static GraphNode node(LayoutGraphModel g, double x, double y, double w, double h) {
        GraphNode n = g.createNode();
        g.setLocation(n, x, y);
        g.setSize(n, w, h);
        return n;
    }

    private static Rectangle2D box(LayoutGraphModel g, GraphNode n) {
        return new Rectangle2D.Double(g.getX(n), g.getY(n), g.getWidth(n), g.getHeight(n));
    }

    /** Whether some segment of the edge's route runs through the inside of the node. */
    private static boolean crosses(LayoutGraphModel g, TreeEntry e, GraphNode n) {
        // Shrinking the box by half a unit per side lets a segment run along or end on the border
        // without counting as crossing it.
        Rectangle2D inner = box(g, n);
        inner = new Rectangle2D.Double(inner.getX() + 0.5, inner.getY() + 0.5, inner.getWidth() - 1, inner.getHeight() - 1);
        List route = g.getRoute(e);
        for (int i = 0; i + 1 < route.size(); i++) {
            PointD a = (PointD) route.get(i), b = (PointD) route.get(i + 1);
            if (inner.intersectsLine(new Line2D.Double(a.x, a.y, b.x, b.y))) {
                return true;
            }
        }
        return false;
    }

    private static void assertOrthogonal(LayoutGraphModel g, TreeEntry e) {
        List route = g.getRoute(e);
        for (int i = 0; i + 1 < route.size(); i++) {
            PointD a = (PointD) route.get(i), b = (PointD) route.get(i + 1);
            assertTrue(a.x == b.x || a.y == b.y);
        }
    }

    @Test
    public void routesAroundTheNodesBetweenTheEnds() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 0, 0, 30, 30);
        GraphNode b = node(g, 200, 60, 30, 30);
        // The wall spans y -40 to 80 at x 100 to 130; the straight line from (15, 15) to (215, 75)
        // is near y 45 there, so it runs through the wall.
        GraphNode wall = node(g, 100, -40, 30, 120);
        // other lies beside the straight line, 20 to the right of the wall, so a detour around the
        // wall has to keep clear of it too.
        GraphNode other = node(g, 150, 0, 30, 40);
        TreeEntry e = g.createEdge(a, b);
        TreeEntry back = g.createEdge(b, a);
        // Checked before routing, so the assertions after doLayout show that the route was
        // changed.
        assertTrue(crosses(g, e, wall));

        new EdgeRouter().doLayout(g);

        for (TreeEntry edge : new TreeEntry[]{e, back}) {
            assertFalse(crosses(g, edge, wall));
            assertFalse(crosses(g, edge, other));
            assertOrthogonal(g, edge);
            assertTrue(g.getPoints(edge).size() > 0);
        }
        assertEquals(new PointD(15, 15), g.getSourcePoint(e));
        assertEquals(new PointD(215, 75), g.getTargetPoint(e));
    }

    /**
     * An edge to a node inside another one can only be routed when the outer node is a group node.
     */
    @Test
    public void routesIntoGroupNodes() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 0, 0, 30, 30);
        // The group box, x 100 to 250 and y -50 to 100, encloses inner; as an ordinary node it
        // blocks every way in, and the edge keeps no bends.
        GraphNode group = node(g, 100, -50, 150, 150);
        GraphNode inner = node(g, 180, 40, 30, 30);
        TreeEntry e = g.createEdge(a, inner);
        new EdgeRouter().doLayout(g);
        assertEquals(0, g.getPoints(e).size());

        Property groups = IntArrays.create();
        groups.setBool(group, true);
        g.addDataProvider(GroupingKeys.GROUP_KEY, groups);
        new EdgeRouter().doLayout(g);
        assertTrue(g.getPoints(e).size() > 0);
        assertOrthogonal(g, e);
    }

    /**
     * A group node in the way that holds neither end is crossed when its crossing penalty is lower
     * than the way around costs and gone around when it is higher.
     */
    @Test
    public void theGroupCrossingPenaltyPricesAGroupInTheWay() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        // The wall runs from y -100 to 130, past both ends, so going around means a long detour.
        GraphNode wall = node(g, 150, -100, 30, 230);
        TreeEntry e = g.createEdge(node(g, 0, 0, 30, 30), node(g, 300, 0, 30, 30));
        EdgeRouter router = new EdgeRouter();
        PenaltySettings penalties = router.getDefaultEdgeLayoutDescriptor().getPenaltySettings();
        Property groups = IntArrays.create();
        groups.setBool(wall, true);
        g.addDataProvider(GroupingKeys.GROUP_KEY, groups);
        // A penalty of 1 makes crossing the group cheaper than the detour; 1000 makes it dearer.
        penalties.setCostPenalty(1);
        router.doLayout(g);
        assertTrue(crosses(g, e, wall));
        penalties.setCostPenalty(1000);
        router.doLayout(g);
        assertFalse(crosses(g, e, wall));
    }

    /**
     * Two nodes leave a gap narrower than the minimal node to edge distance on the straight line;
     * without the gap penalty the route goes through it, with a high one around the nodes.
     */
    @Test
    public void theGapPenaltyKeepsRoutesAwayFromNodes() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 0, 0, 30, 30);
        GraphNode b = node(g, 200, 0, 30, 30);
        // These two nodes leave a gap from y 10 to 20, with the straight line at y 15 through its
        // middle.
        node(g, 100, -100, 30, 110);
        node(g, 100, 20, 30, 110);
        TreeEntry e = g.createEdge(a, b);
        EdgeRouter router = new EdgeRouter();

        router.getDefaultEdgeLayoutDescriptor().getPenaltySettings().setGapPenalty(0);
        router.doLayout(g);
        assertEquals(0, g.getPoints(e).size());

        router.getDefaultEdgeLayoutDescriptor().getPenaltySettings().setGapPenalty(1000);
        router.doLayout(g);
        assertTrue(g.getPoints(e).size() >= 2);
        // The check box reaches 10 units left and right of the nodes and one unit above and below
        // the gap, so any segment through the gap fails.
        Rectangle2D gap = new Rectangle2D.Double(90, 9, 50, 12);
        List route = g.getRoute(e);
        for (int i = 0; i + 1 < route.size(); i++) {
            PointD p = (PointD) route.get(i), q = (PointD) route.get(i + 1);
            assertFalse(gap.intersectsLine(new Line2D.Double(p.x, p.y, q.x, q.y)));
        }
    }

    /**
     * The source node offers two candidates; the one towards the target lies in a neighbour and
     * loses to the free one below.
     */
    @Test
    public void anEdgeTakesAFreePortCandidate() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 0, 0, 30, 30);
        GraphNode b = node(g, 200, 0, 30, 30);
        // c spans x 29 to 49 and y 5 to 25, so it overlaps a's right border between x 29 and 30.
        GraphNode c = node(g, 29, 5, 20, 20);
        TreeEntry e = g.createEdge(a, b);
        ScoringLayout ports = new ScoringLayout();
        // Offsets count from a's centre (15, 15): (15, 0) is the point (30, 15) inside c, (0, 15)
        // the bottom centre (15, 30) that the edge must take.
        ports.add(CandidateFilter.create(15, 0, 4, 0.1), 1);
        ports.add(CandidateFilter.create(0, 15, 2, 0.5), 1);
        Property portLists = IntArrays.create();
        portLists.setObject(a, ports);
        g.addDataProvider(ScoringLayout.KEY, portLists);

        new EdgeRouter().doLayout(g);

        assertEquals(new PointD(15, 30), g.getSourcePoint(e));
        assertEquals(new PointD(215, 15), g.getTargetPoint(e));
        assertFalse(crosses(g, e, c));
    }
}
