package layout.orthogonal.cluster;

import static org.junit.Assert.*;

import app.geom.Bend;
import app.geom.BendStyle;
import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.Margins;
import app.geom.PointD;
import app.geom.Rect;
import app.geom.orthogonal.halo.BendSource;
import app.geom.stage.LayoutContext;
import app.graph.support.IntArrays;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.Property;
import app.treemap.TreeEntry;
import org.junit.Test;

public class NodeSplitterTest {

    private static GraphNode node(LayoutGraphModel g, double x, double y, double w, double h) {
        GraphNode n = g.createNode();
        g.setLocation(n, x, y);
        g.setSize(n, w, h);
        return n;
    }

    /** Places the edge's label with NodeSplitter; every node has a halo of 10. */
    private static void placeLabel(LayoutGraphModel g, TreeEntry e, Bend label) {
        // Every node gets the same halo of 10 on all sides, so each expected x below is a node's
        // edge plus 10 plus the gap.
        Property halos = IntArrays.create();
        for (GraphNode n : g.getNodeArray()) {
            halos.setObject(n, new Margins(10, 10, 10, 10));
        }
        g.addDataProvider(BendSource.HALO_KEY, halos);
        Property labels = IntArrays.create();
        labels.setObject(e, new Bend[] {label});
        new GridController(new LayoutContext(g)).placeLabels(new NodeSplitter(), labels, new BendSource(), 10, null);
    }

    /**
     * An orthogonal drawing: an edge leaves a at its east side, runs right past c and turns back
     * to b below a; its route has a point where the label's node goes.
     */
    private static Rect place(byte placement) {
        // Each call builds a fresh graph, so every placement starts from the same drawing.
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 0, 0, 30, 30);
        GraphNode b = node(g, 0, 100, 30, 30);
        GraphNode c = node(g, 100, 0, 20, 40);
        TreeEntry e = g.createEdge(a, b);
        g.setSourcePoint(e, new PointD(30, 15));
        g.setTargetPoint(e, new PointD(30, 115));
        LinkedMap route = new LinkedMap();
        route.add(new PointD(200, 15));
        route.add(new PointD(300, 15));
        route.add(new PointD(300, 115));
        g.setPoints(e, route);
        Bend label = new Bend(new BendStyle(BendStyle.SIDE_LEFT, BendStyle.AT_START, placement, 5, false), 40, 10);
        placeLabel(g, e, label);

        // Placing the label adds no nodes or edges and leaves the route as it was.
        assertEquals(3, g.nodeCount());
        assertEquals(1, g.edgeCount());
        assertEquals(route, g.getPoints(e));
        return label.getShape().getBounds();
    }

    @Test
    public void placesLabelsBesidePortsAndOutOfHalos() {
        Rect ahead = place(BendStyle.PLACE_AHEAD);
        // Ahead of the port at x 30, the label starts 5 further on, at 35.
        assertEquals(35, ahead.getX(), 0);

        // on the edge: the label's node is pulled from 200 towards a, up to 5 from c's halo
        Rect onEdge = place(BendStyle.PLACE_ON_EDGE);
        // c spans 100 to 120, so its halo ends at 130; 5 beyond that gives 135.
        assertEquals(135, onEdge.getX(), 0);
        // The label stays on the route's line at y 15.
        assertEquals(15, onEdge.getY(), 0);

        // behind the port it would lie on a, so it is moved off a
        Rect behind = place(BendStyle.PLACE_BEHIND);
        // a's bounds are 0, 0, 30, 30.
        assertFalse(behind.intersects(new Rect(0, 0, 30, 30)));
    }

    @Test
    public void aLabelOnACornerOfTheRouteIsPulledTowardsItsPort() {
        // as above, but the label's node goes to the corner where the route turns down
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = node(g, 0, 0, 40, 20);
        GraphNode b = node(g, 0, 150, 40, 20);
        // c spans 120 to 150, so with its halo of 10 it reaches 110 to 160.
        node(g, 120, -5, 30, 30);
        TreeEntry e = g.createEdge(a, b);
        g.setSourcePoint(e, new PointD(40, 10));
        g.setTargetPoint(e, new PointD(40, 160));
        LinkedMap route = new LinkedMap();
        route.add(new PointD(250, 10));
        route.add(new PointD(250, 160));
        g.setPoints(e, route);
        Bend label = new Bend(new BendStyle(BendStyle.SIDE_LEFT, BendStyle.AT_START, BendStyle.PLACE_ON_EDGE, 4, false), 30, 8);
        placeLabel(g, e, label);
        // c's halo ends at 160; the label keeps 5 from it
        assertEquals(165, label.getShape().getBounds().getX(), 0);
    }
}
