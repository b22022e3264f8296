package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import app.graph.layout.GraphController;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class OverlayRendererTest {

    private static List order(Layer layer, Graph2 graph) {
        List items = new ArrayList();
        for (Iterator it = layer.elements(graph, 3); it.hasNext();) {
            items.add(it.next());
        }
        return items;
    }

    @Test
    public void groupsArePaintedBeneathTheirChildren() {
        Graph2 graph = new Graph2();
        GraphNode child = graph.createSizedNode(50, 50, 20, 20, "");
        GraphNode group = graph.createSizedNode(50, 50, 80, 80, "");
        graph.getNodeRealizer(child).setFillColor(Color.blue);
        graph.getNodeRealizer(group).setFillColor(Color.red);
        GraphController hierarchy = new GraphController(graph);
        hierarchy.setParentNode(child, group);
        // Constructing the controller registers it for the graph, where of finds it.
        assertSame(hierarchy, GraphController.of(graph));

        OverlayRenderer renderer = new OverlayRenderer();
        List items = order(renderer.getPrimaryLayer(), graph);
        // The group comes first even though it was created after its child.
        assertEquals(group, items.get(0));
        assertEquals(child, items.get(1));

        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        renderer.paintLayers(g, graph);
        g.dispose();
        // The child is painted over the group at 50,50; at 20,20 only the group, spanning 10..90,
        // shows.
        assertEquals(Color.blue.getRGB(), image.getRGB(50, 50));
        assertEquals(Color.red.getRGB(), image.getRGB(20, 20));
    }

    @Test
    public void layerSettingsChangeTheOrder() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        Layer layer = new OverlayRenderer().getPrimaryLayer();
        assertEquals(3, order(layer, graph).size());
        // nodes first, edges over them
        assertSame(e, order(layer, graph).get(2));
        layer.setShown(true);
        // setShown puts the edge before the nodes, and setVisible on top of it moves it back to
        // the end.
        assertSame(e, order(layer, graph).get(0));
        layer.setVisible(true);
        assertSame(e, order(layer, graph).get(2));
        layer.setHighlighted(true);
        assertEquals(3, order(layer, graph).size());
        layer.setEnabled(false);
        // A disabled layer gives no elements at all.
        assertTrue(order(layer, graph).isEmpty());
    }

    @Test
    public void expandingWalkGivesEachEdgeAfterItsEnds() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode c = graph.createNodeAt(100, 0);
        GraphNode g = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(50, 0);
        TreeEntry ab = graph.createEdge(a, b);
        TreeEntry ca = graph.createEdge(c, a);
        TreeEntry gc = graph.createEdge(g, c);
        // The hierarchy is set after the edges; node order stays a, c, g, b, with g holding a and
        // b.
        GraphController hierarchy = new GraphController(graph);
        hierarchy.setParentNode(a, g);
        hierarchy.setParentNode(b, g);
        Layer layer = new OverlayRenderer().getPrimaryLayer();
        layer.setHighlighted(true);
        // in node order, whatever the nesting
        assertEquals(java.util.Arrays.asList(new Object[] {a, c, ca, g, gc, b, ab}), order(layer, graph));
        // nested: the top level in node order, each group before its children, its edges after them
        layer.setShown(true);
        assertEquals(java.util.Arrays.asList(new Object[] {c, g, a, ca, b, ab, gc}), order(layer, graph));
        // backward, front to back: each level's children in reverse, a node's edges to the nodes
        // not given yet first, then what a group holds, then the run of nodes that a group closes
        layer.setVisible(true);
        assertEquals(java.util.Arrays.asList(new Object[] {gc, ab, ca, b, a, g, c}), order(layer, graph));
    }

    @Test
    public void aSelfLoopIsGivenOnceInEveryWalk() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode g = graph.createNodeAt(0, 0);
        TreeEntry aa = graph.createEdge(a, a);
        graph.createEdge(g, a);
        new GraphController(graph).setParentNode(a, g);
        Layer layer = new OverlayRenderer().getPrimaryLayer();
        layer.setHighlighted(true);
        // The self loop has a at both ends but must be given only once in each of the three walks.
        assertEquals(1, java.util.Collections.frequency(order(layer, graph), aa));
        layer.setShown(true);
        assertEquals(1, java.util.Collections.frequency(order(layer, graph), aa));
        layer.setVisible(true);
        assertEquals(1, java.util.Collections.frequency(order(layer, graph), aa));
    }

    @Test
    public void aFoldersGraphIsWalkedItself() {
        Graph2 graph = new Graph2();
        graph.createNodeAt(0, 0);
        GraphController hierarchy = new GraphController(graph);
        // A folder node of the graph gets an inner graph of its own, which is then walked as a top
        // level.
        Graph2 inner = (Graph2) hierarchy.subgraphOf(hierarchy.createFolderNode(graph));
        GraphNode a = inner.createNodeAt(0, 0);
        GraphNode b = inner.createNodeAt(50, 0);
        TreeEntry ab = inner.createEdge(a, b);
        Layer layer = new OverlayRenderer().getPrimaryLayer();
        layer.setHighlighted(true);
        layer.setShown(true);
        // Walked by itself, the inner graph gives its edge before its nodes, and the backward walk
        // reverses that.
        assertEquals(java.util.Arrays.asList(new Object[] {ab, a, b}), order(layer, inner));
        layer.setVisible(true);
        assertEquals(java.util.Arrays.asList(new Object[] {b, a, ab}), order(layer, inner));
    }
}
