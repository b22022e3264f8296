package app.sweep;

import static org.junit.Assert.*;

import app.geom.CandidateFilter;
import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.geom.ScoringLayout;
import app.graph.support.IntArrays;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;
import java.awt.geom.Line2D;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class PriorityStructureTest {

    private static GraphNode node(LayoutGraphModel g, double x, double y, double w, double h) {
        GraphNode n = g.createNode();
        g.setLocation(n, x, y);
        g.setSize(n, w, h);
        return n;
    }

    /**
     * A 40 by 40 node with edges to the right, below and to the left; each edge end at it gets its
     * own place on its border, the edge to the right one on the right side, and one that no other
     * node covers.
     */
    private static PointD[] layout(boolean blocked) {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 0, 0, 40, 40);
        TreeEntry right = g.createEdge(a, node(g, 200, 0, 30, 30));
        TreeEntry below = g.createEdge(a, node(g, 5, 200, 30, 30));
        TreeEntry left = g.createEdge(node(g, -200, 5, 30, 30), a);
        if (blocked) {
            // The blocker spans x 38 to 58 and y -10 to 10, and so covers the upper part of a's
            // right side at x 40.
            node(g, 38, -10, 20, 20);
        }
        new PriorityStructure().doLayout(g);
        return new PointD[] {g.getSourceOffset(right), g.getSourceOffset(below), g.getTargetOffset(left)};
    }

    @Test
    public void eachEdgeEndTakesAFreePlaceOnItsNodesSide() {
        PointD[] free = layout(false);
        Set distinct = new HashSet();
        for (int i = 0; i < free.length; i++) {
            // Offsets count from a's centre (20, 20), so a border place has x or y at plus or
            // minus 20.
            assertTrue(Math.abs(free[i].x) == 20 || Math.abs(free[i].y) == 20);
            distinct.add(free[i]);
        }
        assertEquals(3, distinct.size());
        assertEquals(20, free[0].x, 0);
        assertEquals(20, free[1].y, 0);
        assertEquals(-20, free[2].x, 0);
        // Without the blocker the right edge takes the offset (20, -15), the point (40, 5).
        assertEquals(new PointD(20, -15), free[0]);

        PointD[] blocked = layout(true);
        // That point lies under the blocker, so the edge moves to (20, 15), the point (40, 35)
        // below it.
        assertEquals(new PointD(20, 15), blocked[0]);
    }

    /**
     * Two places on the right side of a node; taken one edge after the other, the nearer edge would
     * take the lower place and cross the other edge, so the places are handed round to keep the
     * order of the edges' other nodes.
     */
    @Test
    public void theEndsAtANodeKeepTheOrderOfTheirOtherNodes() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 0, 0, 40, 40);
        TreeEntry right = g.createEdge(a, node(g, 300, 30, 30, 30));
        TreeEntry down = g.createEdge(a, node(g, 100, 300, 30, 30));
        ScoringLayout places = new ScoringLayout();
        // Both places lie on the right side, 10 above and 10 below the centre.
        places.add(CandidateFilter.create(20, -10, 4, 0), 1);
        places.add(CandidateFilter.create(20, 10, 4, 0), 1);
        Property lists = IntArrays.create();
        lists.setObject(a, places);
        g.addDataProvider(ScoringLayout.KEY, lists);

        new PriorityStructure().doLayout(g);

        // right's target, centred at (315, 45), gets the upper place and down's, at (115, 315),
        // the lower one, so the two straight lines do not cross.
        assertEquals(new PointD(20, -10), g.getSourceOffset(right));
        assertEquals(new PointD(20, 10), g.getSourceOffset(down));
        PointD r = g.getSourcePoint(right), d = g.getSourcePoint(down);
        assertFalse(Line2D.linesIntersect(r.x, r.y, g.getTargetPoint(right).x, g.getTargetPoint(right).y,
            d.x, d.y, g.getTargetPoint(down).x, g.getTargetPoint(down).y));
    }
}
