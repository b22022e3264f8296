package app.geom.radial;

import static org.junit.Assert.*;

import app.geom.BundleDescriptor;
import app.geom.DefaultLayoutGraphModel;
import app.geom.DefaultNodeLabelLayoutModel;
import app.geom.FreeNodeLabelModelModel;
import app.geom.PointD;
import app.geom.YDimensionModel;
import app.graph.support.IntArrays;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import org.junit.Test;

public class RadialSettingsTest {

    /**
     * 0 - 1 - 2 - 3 - 4, with 5 and 6 on 2 and an edge 5 -> 1.
     */
    private static GraphNode[] graph(DefaultLayoutGraphModel g) {
        GraphNode[] n = new GraphNode[7];
        for (int i = 0; i < n.length; i++) {
            n[i] = g.createNode();
        }
        for (int i = 0; i < 4; i++) {
            g.createEdge(n[i], n[i + 1]);
        }
        g.createEdge(n[2], n[5]);
        g.createEdge(n[2], n[6]);
        // 5 -> 1 closes the cycle 1, 2, 5, so the graph is not a tree.
        g.createEdge(n[5], n[1]);
        return n;
    }

    private static double radius(DefaultLayoutGraphModel g, GraphNode center, GraphNode node) {
        PointD p = g.getCenter(center), q = g.getCenter(node);
        // Distance between the two node centers.
        return Math.hypot(p.x - q.x, p.y - q.y);
    }

    @Test
    public void centralNodeInTheMiddleAndLayersOnCircles() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode[] n = graph(g);
        RadialSettings radial = new RadialSettings();
        radial.doLayout(g);
        // node 2 is nearest to all: layer 1 holds 1, 3, 5, 6 and layer 2 holds 0, 4
        double r1 = radius(g, n[2], n[1]);
        assertTrue(r1 >= radial.getMinimalLayerDistance());
        for (int i : new int[] {3, 5, 6}) {
            assertEquals(r1, radius(g, n[2], n[i]), 1e-6);
        }
        // 0 and 4 are both two steps from 2, so they share the outer circle.
        assertEquals(radius(g, n[2], n[0]), radius(g, n[2], n[4]), 1e-6);
        assertTrue(radius(g, n[2], n[0]) >= r1 + radial.getMinimalLayerDistance());
        for (int i = 0; i < n.length; i++) {
            for (int j = i + 1; j < n.length; j++) {
                // Any two centers stay 30 plus the minimal node distance apart; 1e-6 absorbs
                // rounding.
                assertTrue(radius(g, n[i], n[j]) >= 30 + radial.getMinimalNodeDistance() - 1e-6);
            }
        }
    }

    @Test
    public void centerStrategiesAndHierarchicalLayers() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode[] n = graph(g);
        RadialSettings radial = new RadialSettings();
        radial.setCenterStrategy((byte) 0);
        radial.doLayout(g);
        // node 0 has no in-edges; by distance 5 lies next to 1, along the edges below 2
        assertEquals(radius(g, n[0], n[2]), radius(g, n[0], n[5]), 1e-6);
        // Following edge directions, 5 is reached only through 2, so it sits three steps out,
        // together with 3.
        radial.setLayeringStrategy((byte) 1);
        radial.doLayout(g);
        assertEquals(radius(g, n[0], n[3]), radius(g, n[0], n[5]), 1e-6);
        Property marked = IntArrays.create();
        marked.setBool(n[4], true);
        // The center strategy set next reads its center from this provider, which marks node 4.
        g.addDataProvider(RadialSettings.CENTER_KEY, marked);
        radial.setCenterStrategy((byte) 3);
        radial.doLayout(g);
        // no edge leads out of 4, so the distances give the layers
        assertTrue(radius(g, n[4], n[3]) < radius(g, n[4], n[2]));
        // From 4, node 3 is one step away, 2 is two, and 1, 5, 6 are three, so 1 and 6 share a
        // circle.
        assertEquals(radius(g, n[4], n[1]), radius(g, n[4], n[6]), 1e-6);
    }

    @Test
    public void arcsAndBundles() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode[] n = graph(g);
        // 3 and 5 both lie on layer 1 around 2, so this edge joins two nodes of one layer.
        TreeEntry side = g.createEdge(n[3], n[5]);
        RadialSettings radial = new RadialSettings();
        radial.setEdgeRoutingStrategy((byte) 5);
        radial.setEdgeSmoothing(5);
        radial.doLayout(g);
        // the edge between two nodes of layer 1 bends along their circle
        double r = radius(g, n[2], n[3]);
        assertTrue(g.getPoints(side).size() > 0);
        PointD bend = (PointD) g.getPoints(side).get(0);
        // The first bend lies on that circle around 2, within 1e-6.
        assertEquals(r, Math.hypot(bend.x - g.getCenterX(n[2]), bend.y - g.getCenterY(n[2])), 1e-6);
        BundleDescriptor bundle = new BundleDescriptor();
        bundle.setBundlingEnabled(true);
        radial.getBundleConfiguration().setDefaultBundleDescriptor(bundle);
        radial.getBundleConfiguration().setBundlingStrength(1);
        radial.doLayout(g);
        // fully bundled, the edge goes through its nodes' common parent 2; tree edges stay straight
        assertEquals(1, g.getPoints(side).size());
        assertEquals(g.getCenter(n[2]), g.getPoints(side).get(0));
        // The tree edge 2 -> 3 gets no bends at all.
        assertEquals(0, g.getPoints(g.findEdge(n[2], n[3])).size());
    }

    @Test
    public void consideredNodeLabelsKeepTheNodesApart() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode center = g.createNode();
        GraphNode[] leaves = new GraphNode[6];
        for (int i = 0; i < leaves.length; i++) {
            leaves[i] = g.createNode();
            g.createEdge(center, leaves[i]);
            // a label reaching 200 to the right of the leaf's center
            g.setLabelLayout(leaves[i], new DefaultNodeLabelLayoutModel(g, leaves[i], new YDimensionModel(200, 20), new FreeNodeLabelModelModel()));
        }
        RadialSettings radial = new RadialSettings();
        radial.doLayout(g);
        // Without labels, a leaf sits exactly the minimal layer distance from the center.
        assertEquals(radial.getMinimalLayerDistance(), radius(g, center, leaves[0]), 1e-6);
        radial.setConsiderNodeLabels(true);
        radial.doLayout(g);
        // Twice the label diagonal: 2 × hypot(200, 20) ≈ 2 × 201 = 402.
        double reach = 2 * Math.hypot(200, 20);
        for (int i = 0; i < leaves.length; i++) {
            // (i + 1) % length pairs the last leaf with the first, closing the ring.
            assertTrue(radius(g, leaves[i], leaves[(i + 1) % leaves.length]) >= reach + radial.getMinimalNodeDistance() - 1e-6);
        }
    }
}
