package app.geom.random;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.treemap.GraphNode;

import java.awt.Rectangle;
import org.junit.Test;

public class TableSpecTest {

    @Test
    public void nodesLandInsideTheBoundsAsTheSeedSays() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode[] n = new GraphNode[10];
        for (int i = 0; i < n.length; i++) {
            n[i] = g.createNode();
        }
        g.createEdge(n[0], n[1]);
        // A bend far outside the bounds, which doLayout must drop.
        g.edgeRealizerOf(g.findEdge(n[0], n[1])).addPoint(-500, -500);
        TableSpec random = new TableSpec();
        random.setBounds(new Rectangle(100, 200, 300, 50));
        random.setSeed(7);
        random.doLayout(g);
        double[] first = new double[n.length];
        for (int i = 0; i < n.length; i++) {
            // The bounds run from x 100 to 400 and from y 200 to 250; every node must lie inside
            // them, with a size of 30 allowed for.
            assertTrue(g.getX(n[i]) >= 100 && g.getX(n[i]) + 30 <= 400);
            assertTrue(g.getY(n[i]) >= 200 && g.getY(n[i]) + 30 <= 250);
            first[i] = g.getX(n[i]);
        }
        assertEquals(0, g.getPoints(g.findEdge(n[0], n[1])).size());
        random.doLayout(g);
        // The same seed gives exactly the same x again, with a delta of 0.
        assertEquals(first[3], g.getX(n[3]), 0);
        random.setSeed(8);
        random.doLayout(g);
        assertNotEquals(first[3], g.getX(n[3]), 1e-9);
    }
}
