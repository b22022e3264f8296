package app.edgegroup;

import static org.junit.Assert.*;

import app.geom.PointD;
import app.geom.partial.StraightLineEdgeRouterCore;
import app.layout.segment.EdgeRouter;
import app.table.ArrowHead;
import app.table.EdgeModel;
import app.table.ElementModelHolder;
import app.table.Graph2;
import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;
import app.graph.support.IntArrays;
import tree.layout.HVTreeLayouter;

import org.junit.Test;

public class SelectionDataTest {

    @Test
    public void radialModuleCentersTheSelectedNode() {
        Graph2 g = new Graph2();
        GraphNode[] n = new GraphNode[5];
        for (int i = 0; i < n.length; i++) {
            n[i] = g.createNode();
            if (i > 0) {
                g.createEdge(n[i - 1], n[i]);
            }
        }
        g.setNodeSelected(n[3], true);
        RadialLayouter module = new RadialLayouter();
        module.getParameters().getItem(RadialLayouter.CENTER_STRATEGY_OPTION).setValue(RadialLayouter.CENTER_SELECTED_VALUE);
        module.start(g);
        assertEquals(0, g.getCenterX(n[3]), 1e-9);
        assertEquals(0, g.getCenterY(n[3]), 1e-9);
        assertNull(g.entryFor(app.geom.radial.RadialSettings.CENTER_KEY));
    }

    @Test
    public void selectedEdgesAreTheOnesRouted() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode();
        TreeEntry chosen = g.createEdge(a, b), other = g.createEdge(b, a);
        g.edgeRealizerOf(chosen).addPoint(5, 100);
        g.edgeRealizerOf(other).addPoint(5, 100);
        g.setEdgeSelected(chosen, true);
        g.addDataProvider(EdgeRouter.SELECTED_EDGES, new TestFilterFactory().selectedEdges(g));
        new StraightLineEdgeRouterCore().doLayout(g);
        assertEquals(0, g.getPoints(chosen).size());
        assertEquals(1, g.getPoints(other).size());
    }

    @Test
    public void selectedNodesStackTheirChildrenInTheTreeLayout() {
        Graph2 g = new Graph2();
        GraphNode root = g.createNode(), left = g.createNode(), right = g.createNode();
        GraphNode[] below = {g.createNode(), g.createNode(), g.createNode(), g.createNode()};
        g.createEdge(root, left);
        g.createEdge(root, right);
        g.createEdge(left, below[0]);
        g.createEdge(left, below[1]);
        g.createEdge(right, below[2]);
        g.createEdge(right, below[3]);
        g.setNodeSelected(left, true);
        g.addDataProvider(HVTreeLayouter.SUBTREE_ORIENTATION_KEY, new NodeMapperFactory().subtreeOrientation(g));
        new HVTreeLayouter().doLayout(g);
        assertEquals(g.getY(left), g.getY(right), 1e-9);
        assertEquals(g.getX(below[0]), g.getX(below[1]), 1e-9);
        assertEquals(g.getY(below[2]), g.getY(below[3]), 1e-9);
    }

    @Test
    public void edgeMarksFromArrowsNodesAndLabels() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
        TreeEntry ab = g.createEdge(a, b), bc = g.createEdge(b, c);
        g.getEdgeRealizer(ab).setTargetArrow(ArrowHead.STANDARD);
        g.getEdgeRealizer(bc).setSourceArrow(ArrowHead.STANDARD);
        g.getEdgeRealizer(bc).setTargetArrow(ArrowHead.STANDARD);
        Handle directed = new FilterFactory().directedEdges(g);
        assertTrue(directed.getBool(ab));
        assertFalse(directed.getBool(bc));
        assertFalse(directed.getBool(a));

        DoubleMap marked = g.createNodeMap();
        marked.setBool(a, true);
        Handle atMarked = new EdgeGrouper().edgesAt(marked);
        assertTrue(atMarked.getBool(ab));
        assertFalse(atMarked.getBool(bc));

        EdgeModel label = new EdgeModel("ab");
        g.getEdgeRealizer(ab).addLabel(label);
        EdgeModel other = new EdgeModel("bc");
        g.getEdgeRealizer(bc).addLabel(other);
        Property hidden = IntArrays.create();
        hidden.setBool(ab, true);
        Handle labels = new HiddenEdgeFactory().labelsOf(g, hidden);
        assertTrue(labels.getBool(label));
        assertFalse(labels.getBool(other));
        assertFalse(labels.getBool(ab));
    }

    @Test
    public void aModuleLayoutCanBeUndone() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode();
        g.setCenter(a, new PointD(0, 0));
        g.setCenter(b, new PointD(10, 0));
        ElementModelHolder undo = new ElementModelHolder(g);
        new ShuffleLayouter().start(g);
        assertNotEquals(10, g.getCenterX(b) - g.getCenterX(a), 1e-6);
        while (undo.canUndo()) {
            undo.undo();
        }
        assertEquals(new PointD(0, 0), g.getCenter(a));
        assertEquals(new PointD(10, 0), g.getCenter(b));
    }
}
