package app.cage;

import static org.junit.Assert.*;

import app.geom.BendAdjuster;
import app.geom.DefaultLayoutGraphModel;
import app.geom.PointD;
import app.geom.Scale;
import app.graph.support.IntArrays;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import org.junit.Test;

public class ShuffleSettingsTest {

    /**
     * True when the boxes of a and b keep the distance apart on one axis at least.
     */
    private static boolean apart(DefaultLayoutGraphModel g, GraphNode a, GraphNode b, double distance) {
        // Separation on one axis is enough; the 1e-3 tolerance allows for rounding.
        return g.getX(b) - g.getX(a) - g.getWidth(a) >= distance - 1e-3 || g.getX(a) - g.getX(b) - g.getWidth(b) >= distance - 1e-3
                || g.getY(b) - g.getY(a) - g.getHeight(a) >= distance - 1e-3 || g.getY(a) - g.getY(b) - g.getHeight(b) >= distance - 1e-3;
    }

    private static GraphNode[] pile(DefaultLayoutGraphModel g, int count) {
        GraphNode[] n = new GraphNode[count];
        for (int i = 0; i < count; i++) {
            n[i] = g.createNode();
            // Centers lie 5 apart in x and at y 0, 3 or 6, e.g. node 4 at (20, 3), so the nodes
            // start close together.
            g.setCenter(n[i], new PointD(5 * i, 3 * (i % 3)));
        }
        return n;
    }

    @Test
    public void removesOverlapsByEachCriterion() {
        // Criteria 0, 1 and 2 each run on a fresh graph.
        for (byte criterion = 0; criterion < 3; criterion++) {
            DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
            GraphNode[] n = pile(g, 6);
            // Puts node 5 exactly on node 0's center, (0, 0).
            g.setCenter(n[5], new PointD(0, 0));
            ShuffleSettings shuffle = new ShuffleSettings();
            shuffle.setHorizontalOverlapCriterion(criterion);
            new ShuffleStrategy(shuffle).doLayout(g);
            for (int i = 0; i < n.length; i++) {
                for (int j = i + 1; j < n.length; j++) {
                    assertTrue("criterion " + criterion, apart(g, n[i], n[j], shuffle.getMinimalNodeDistance()));
                }
            }
        }
    }

    @Test
    public void keepsNodeDistancesAndUnplacedNodes() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode[] n = pile(g, 4);
        Property distances = IntArrays.create();
        Property placed = IntArrays.create();
        for (int i = 0; i < n.length; i++) {
            // Every node asks for 25, which the check below demands between every pair.
            distances.setDouble(n[i], 25);
            // Node 0 is not movable and must keep its start center, (0, 0).
            placed.setBool(n[i], i > 0);
        }
        g.addDataProvider(ShuffleSettings.SHUFFLE_KEY, distances);
        g.addDataProvider(EdgeSorter.movable, placed);
        ShuffleSettings shuffle = new ShuffleSettings();
        shuffle.setSiblingAdjustment(false);
        shuffle.doLayout(g);
        assertEquals(new PointD(0, 0), g.getCenter(n[0]));
        for (int i = 0; i < n.length; i++) {
            for (int j = i + 1; j < n.length; j++) {
                assertTrue(apart(g, n[i], n[j], 25));
            }
        }
    }

    @Test
    public void bendsMoveWithTheirNodes() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = g.createNode(), b = g.createNode();
        g.setCenter(b, new PointD(10, 0));
        TreeEntry e = g.createEdge(a, b);
        g.edgeRealizerOf(e).addPoint(5, 50);
        ShuffleSettings shuffle = new ShuffleSettings();
        shuffle.setSiblingAdjustment(false);
        new ShuffleStrategy(new BendAdjuster(new Scale(1.0), shuffle)).doLayout(g);
        // only b moved; the bend halfway along the edge moved half as far
        assertEquals(new PointD(15, 15), g.getCenter(a));
        assertTrue(apart(g, a, b, 10));
        // The bend moves by half of b's shift from its start at (10, 0); e.g. b ending at (40, 0)
        // puts the bend at (20, 50).
        assertEquals(new PointD(5 + (g.getCenterX(b) - 10) / 2, 50 + g.getCenterY(b) / 2), g.edgeRealizerOf(e).getPoint(0));
    }
}
