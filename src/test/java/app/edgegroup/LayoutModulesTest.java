package app.edgegroup;

import static org.junit.Assert.*;

import app.editor.ParameterSet;
import app.geom.PointD;
import app.table.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import org.junit.Test;

public class LayoutModulesTest {

    /**
     * This is the Euclidean distance between the two node centres.
     */
    private static double distance(Graph2 g, GraphNode a, GraphNode b) {
        return Math.hypot(g.getCenterX(a) - g.getCenterX(b), g.getCenterY(a) - g.getCenterY(b));
    }

    @Test
    public void radialModuleLaysOutWithItsOptions() {
        Graph2 g = new Graph2();
        GraphNode hub = g.createNode();
        GraphNode[] leaves = new GraphNode[4];
        for (int i = 0; i < leaves.length; i++) {
            leaves[i] = g.createNode();
            g.createEdge(hub, leaves[i]);
        }
        // This leaf-to-leaf edge is not a tree edge, so arc routing must give it bends.
        TreeEntry side = g.createEdge(leaves[0], leaves[1]);
        RadialLayouter module = new RadialLayouter();
        ParameterSet options = module.getParameters();
        // Every leaf lies one layer out from the hub, so each centre must be exactly 250 from the
        // hub's centre.
        options.getItem(RadialLayouter.MINIMAL_LAYER_DISTANCE_OPTION).setValue(Integer.valueOf(250));
        options.getItem(RadialLayouter.EDGE_ROUTING_STRATEGY_OPTION).setValue(RadialLayouter.EDGE_ARC_VALUE);
        module.start(g);
        for (int i = 0; i < leaves.length; i++) {
            assertEquals(250, distance(g, hub, leaves[i]), 1e-6);
        }
        // the arc between two leaves bends around the hub
        assertTrue(g.getPoints(side).size() > 0);
    }

    @Test
    public void randomModulePlacesTheNodesAnew() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode();
        g.createEdge(a, b);
        RandomLayouter module = new RandomLayouter();
        module.start(g);
        PointD first = g.getCenter(a);
        // The assertion only holds if the random placement keeps the first centre within the
        // square 0..500.
        assertTrue(first.x >= 0 && first.x <= 500 && first.y >= 0 && first.y <= 500);
        assertNotEquals(g.getCenter(a), g.getCenter(b));
    }

    @Test
    public void shuffleModuleRemovesOverlapsAndMovesBends() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode();
        g.setCenter(a, new PointD(0, 0));
        g.setCenter(b, new PointD(10, 0));
        TreeEntry e = g.createEdge(a, b);
        g.edgeRealizerOf(e).addPoint(5, 100);
        ShuffleLayouter module = new ShuffleLayouter();
        // This option is looked up by its string key, not by a constant.
        module.getParameters().getItem("MINIMAL_NODE_DISTANCE").setValue(Integer.valueOf(40));
        module.start(g);
        double width = g.getWidth(a);
        // The centres must end at least one node width plus the 40 set above apart, within 1e-3.
        assertTrue(distance(g, a, b) >= width + 40 - 1e-3);
        // the bend halfway along the edge moved with the mean of its ends' moves
        PointD bend = g.edgeRealizerOf(e).getPoint(0);
        // For example, if a moves from x 0 to -20 and b from x 10 to 50, the moves are -20 and +40
        // with a mean of 10, so the bend goes from x 5 to x 15.
        assertEquals(5 + (g.getCenterX(a) + g.getCenterX(b) - 10) / 2, bend.x, 1e-6);
        // The module must remove its own shuffle map once it is done.
        assertNull(g.entryFor(app.cage.ShuffleSettings.SHUFFLE_KEY));
    }
}
