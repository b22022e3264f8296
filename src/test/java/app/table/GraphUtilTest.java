package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.graph.layout.GraphController;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

public class GraphUtilTest {

    @Test
    public void selectsAnyKindOfItemAndAnswersForNodesAndEdges() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        BendImpl bend = graph.getEdgeRealizer(e).appendBend(50, 50);
        // Attaching a bend selects it.
        GraphUtil.setAttached(graph, bend, true);
        GraphUtil.setAttached(graph, e, true);
        assertTrue(graph.isBendSelected(bend) && GraphUtil.isAttached(graph, bend));
        assertFalse(GraphUtil.isAttached(graph, a));
        assertTrue(GraphUtil.isAllVisible(graph));
        assertFalse(GraphUtil.isAllHidden(graph));

        // The handles from createNodes and createEdges read and write the same state: e, attached
        // above, reads true, and a set through the second handle shows in the first.
        Handle selection = GraphUtil.createNodes(graph);
        assertTrue(selection.getBool(e));
        assertFalse(selection.getBool(a));
        GraphUtil.createEdges(graph).setBool(a, true);
        assertTrue(selection.getBool(a));
    }

    @Test
    public void collectsWhatMovesWithTheSelectionInAHierarchy() {
        Graph2 graph = new Graph2();
        GraphController hierarchy = new GraphController(graph);
        GraphNode group = graph.createNodeAt(0, 0);
        GraphNode c1 = graph.createNodeAt(10, 10);
        GraphNode c2 = graph.createNodeAt(30, 10);
        hierarchy.setParentNode(c1, group);
        hierarchy.setParentNode(c2, group);
        BendImpl inner = graph.getEdgeRealizer(graph.createEdge(c1, c2)).appendBend(20, 30);
        GraphNode outer = graph.createNodeAt(200, 0);
        GraphNode n = graph.createNodeAt(210, 10);
        hierarchy.setParentNode(n, outer);
        // Selecting group should move its children c1 and c2; selecting n, a child of outer,
        // should list outer among the groups.
        graph.setNodeSelected(group, true);
        graph.setNodeSelected(n, true);

        KeyMap moved = new KeyMap();
        KeyMap groups = new KeyMap();
        NodeList2 bends = new NodeList2();
        GraphUtil.collect(graph, moved, groups, bends);
        // Only c1 and c2 are collected, not group or n themselves.
        assertEquals(2, moved.size());
        assertTrue(moved.contains(c1) && moved.contains(c2));
        assertEquals(1, groups.size());
        assertSame(outer, groups.first());
        // The bend of the edge between the two moved children is collected too.
        assertEquals(1, bends.size());
        assertSame(inner, bends.first());
    }
}
