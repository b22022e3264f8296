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
import app.geom.labeling.LabelingAlgorithm;
import app.table.Label;
import tree.layout.HVTreeLayouter;
import tree.layout.PlacementScope;

import org.junit.Test;

public class SelectionDataTest {

    @Test
    public void radialModuleCentersTheSelectedNode() {
        Graph2 g = new Graph2();
        GraphNode[] n = new GraphNode[5];
        // This builds a path of five nodes, n[0] to n[4].
        for (int i = 0; i < n.length; i++) {
            n[i] = g.createNode();
            if (i > 0) {
                g.createEdge(n[i - 1], n[i]);
            }
        }
        g.setNodeSelected(n[3], true);
        RadialLayouter module = new RadialLayouter();
        // The selected n[3] must land at the origin, and the centre map the module adds must be
        // gone afterwards.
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
        // Both edges get the same bend, so only routing can tell them apart: the routed one loses
        // it, the other keeps its one point.
        g.edgeRealizerOf(chosen).addPoint(5, 100);
        g.edgeRealizerOf(other).addPoint(5, 100);
        g.setEdgeSelected(chosen, true);
        // The router reads which edges to route from this provider, and the provider is built from
        // the edge selection.
        g.addDataProvider(EdgeRouter.SELECTED_EDGES, new TestFilterFactory().selectedEdges(g));
        new StraightLineEdgeRouterCore().doLayout(g);
        assertEquals(0, g.getPoints(chosen).size());
        assertEquals(1, g.getPoints(other).size());
    }

    /**
     * A root with two children, left (selected) and right, each with two children.
     */
    private static GraphNode[] treeWithLeftSelected(Graph2 g) {
        // Parent of i is (i - 1) / 2, so n[1] has children n[3] and n[4], and n[2] has children
        // n[5] and n[6].
        GraphNode[] n = new GraphNode[7];
        for (int i = 0; i < n.length; i++) {
            n[i] = g.createNode();
            if (i > 0) {
                g.createEdge(n[(i - 1) / 2], n[i]);
            }
        }
        g.setNodeSelected(n[1], true);
        return n;
    }

    @Test
    public void selectedNodesStackTheirChildrenInTheTreeLayout() {
        Graph2 g = new Graph2();
        GraphNode[] n = treeWithLeftSelected(g);
        GraphNode root = n[0], left = n[1], right = n[2];
        GraphNode[] below = {n[3], n[4], n[5], n[6]};
        // The orientation comes from the selection: the children of the selected left node share
        // one x, stacked vertically, while the children of right share one y, side by side.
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
        // An edge counts as directed only with exactly one arrow: ab has only a target arrow, bc
        // has both, and nodes are never marked.
        Handle directed = new FilterFactory().directedEdges(g);
        assertTrue(directed.getBool(ab));
        assertFalse(directed.getBool(bc));
        assertFalse(directed.getBool(a));

        DoubleMap marked = g.createNodeMap();
        marked.setBool(a, true);
        // This marks edges with an end at a marked node, and bc touches no marked node.
        Handle atMarked = new EdgeGrouper().edgesAt(marked);
        assertTrue(atMarked.getBool(ab));
        assertFalse(atMarked.getBool(bc));

        EdgeModel label = new EdgeModel("ab");
        g.getEdgeRealizer(ab).addLabel(label);
        EdgeModel other = new EdgeModel("bc");
        g.getEdgeRealizer(bc).addLabel(other);
        Property hidden = IntArrays.create();
        hidden.setBool(ab, true);
        // Only labels of edges marked hidden are marked; the edges themselves are not.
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
        // The holder must exist before the layout so it records the moves; undoing until nothing
        // is left restores both centres.
        ElementModelHolder undo = new ElementModelHolder(g);
        new ShuffleLayouter().start(g);
        assertNotEquals(10, g.getCenterX(b) - g.getCenterX(a), 1e-6);
        while (undo.canUndo()) {
            undo.undo();
        }
        assertEquals(new PointD(0, 0), g.getCenter(a));
        assertEquals(new PointD(10, 0), g.getCenter(b));
    }

    @Test
    public void selectedNodesTurnTheirChildrenInTheGenericTreeLayout() {
        Graph2 g = new Graph2();
        GraphNode[] n = treeWithLeftSelected(g);
        GraphNode root = n[0], left = n[1], right = n[2];
        GraphNode[] below = {n[3], n[4], n[5], n[6]};
        // The placers come from the selection: the selected left node puts its children to its
        // right, one above the other, while right keeps them in a row below it.
        g.addDataProvider(PlacementScope.NODE_PLACER_KEY, new NodeMapperFactory().nodePlacers(g));
        new PlacementScope().doLayout(g);
        assertTrue(g.getY(left) >= g.getY(root) + g.getHeight(root));
        assertTrue(g.getX(below[0]) >= g.getX(left) + g.getWidth(left));
        assertTrue(Math.abs(g.getY(below[0]) - g.getY(below[1])) >= g.getHeight(below[0]));
        assertTrue(g.getY(below[2]) >= g.getY(right) + g.getHeight(right));
        assertEquals(g.getY(below[2]), g.getY(below[3]), 1e-9);
    }

    @Test
    public void onlyTheLabelsOfTheSelectionArePlaced() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode(), blocker = g.createNode();
        g.setCenter(b, new PointD(200, 0));
        g.setCenter(c, new PointD(400, 0));
        // The blocker spans x from -200 to 400 and y from -65 to -15, over the three nodes.
        g.setSize(blocker, 600, 50);
        g.setCenter(blocker, new PointD(100, -40));
        Label[] labels = new Label[3];
        GraphNode[] owners = {a, b, c};
        for (int i = 0; i < 3; i++) {
            labels[i] = new Label("label", Label.SIDES);
            g.getNodeRealizer(owners[i]).setLabel(labels[i]);
            labels[i].setPosition(Label.NORTH);
        }
        // c's label is an internal one: it is never placed
        labels[2].setModelType(Label.INTERNAL);
        // The position is read before labelling so it can be checked to stay unchanged.
        byte internal = labels[2].getPosition();
        g.setNodeSelected(a, true);
        g.setNodeSelected(c, true);
        // The algorithm reads which labels to place from the provider under the key passed to
        // setSelectionKey.
        g.addDataProvider("labels", new TestFilterFactory().labels(g, true, true, false, false));
        LabelingAlgorithm labeling = new LabelingAlgorithm();
        labeling.setSelectionKey("labels");
        labeling.label(g);
        assertNotEquals(Label.NORTH, labels[0].getPosition());
        assertEquals(Label.NORTH, labels[1].getPosition());
        assertEquals(internal, labels[2].getPosition());
    }

    @Test
    public void theTreeStageLaysOutATreeWithAnExtraEdgeAndMarksThatEdgesLabels() {
        Graph2 g = new Graph2();
        GraphNode[] n = treeWithLeftSelected(g);
        // This non-tree edge makes the core layouter refuse the graph on its own; its far-off bend
        // must be removed.
        TreeEntry extra = g.createEdge(n[3], n[6]);
        g.edgeRealizerOf(extra).addPoint(-500, -500);
        EdgeModel extraLabel = new EdgeModel("extra");
        g.getEdgeRealizer(extra).addLabel(extraLabel);
        EdgeModel treeLabel = new EdgeModel("tree");
        g.getEdgeRealizer(n[1].firstInEdge()).addLabel(treeLabel);
        assertFalse(new PlacementScope().canLayout(g));
        // The stage must let the core lay out the tree, route the extra edge straight between node
        // centres and mark only that edge's labels under "selectionDPKey".
        SelectionStateWriter stage = new SelectionStateWriter(true);
        stage.setCoreLayouter(new PlacementScope());
        assertTrue(stage.canLayout(g));
        stage.doLayout(g);
        for (int i = 1; i < n.length; i++) {
            // Each node must lie fully below its parent.
            assertTrue(g.getY(n[i]) >= g.getY(n[(i - 1) / 2]) + g.getHeight(n[(i - 1) / 2]));
        }
        assertEquals(0, g.getPoints(extra).size());
        assertEquals(g.getCenter(n[3]), g.getSourcePoint(extra));
        assertEquals(g.getCenter(n[6]), g.getTargetPoint(extra));
        Handle labels = g.entryFor("selectionDPKey");
        assertTrue(labels.getBool(extraLabel));
        assertFalse(labels.getBool(treeLabel));
    }
}
