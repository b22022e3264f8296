package app.layout.router;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.PointD;
import app.graph.support.IntArrays;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.Iterator;

import org.junit.Test;

public class OrthogonalRouterTest {

    private static void assertOrthogonal(LinkedMap route) {
        PointD last = null;
        for (Iterator it = route.iterator(); it.hasNext(); ) {
            PointD p = (PointD) it.next();
            assertTrue(route.toString(), last == null || last.x == p.x || last.y == p.y);
            last = p;
        }
    }

    @Test
    public void selectedEdgesGetHorizontalAndVerticalSegments() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
        // Nodes keep a default size of 30 by 30, as the expected ports show: a at (0, 0) leaves at
        // its bottom centre (15, 30).
        g.setLocation(a, 0, 0);
        g.setLocation(b, 100, 200);
        g.setLocation(c, 300, 50);
        TreeEntry down = g.createEdge(a, b), across = g.createEdge(a, c), other = g.createEdge(b, c);
        Property selected = IntArrays.create();
        selected.setBool(down, true);
        selected.setBool(across, true);
        // The router touches only edges whose value under the key given to setSelectionKey is
        // true; other has no value set.
        g.addDataProvider(RouterKeys.SELECTED_EDGES, selected);
        OrthogonalRouter router = new OrthogonalRouter();
        router.setSelectionKey(RouterKeys.SELECTED_EDGES);
        router.doLayout(g);

        assertOrthogonal(g.getRoute(down));
        assertOrthogonal(g.getRoute(across));
        // down leaves a at its bottom and enters b at its top; across leaves a at its right side
        assertEquals(new PointD(15, 30), g.getSourcePoint(down));
        assertEquals(new PointD(115, 200), g.getTargetPoint(down));
        assertEquals(new PointD(30, 15), g.getSourcePoint(across));
        assertEquals(2, g.getPoints(down).size());
        // the unselected edge keeps its straight line between the centres
        assertEquals(0, g.getPoints(other).size());
        // b at (100, 200) with size 30 has its centre at (115, 215), where the unrouted edge still
        // starts.
        assertEquals(g.getCenter(b), g.getSourcePoint(other));
    }
}
