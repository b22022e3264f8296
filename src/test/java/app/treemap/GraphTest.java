package app.treemap;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import org.junit.Test;

public class GraphTest {

    /**
     * This drains the cursor it is given, so each call needs a fresh cursor from the graph or
     * node.
     */
    private static List values(EdgeCollection cursor) {
        List seen = new ArrayList();
        for (; cursor.hasNode(); cursor.advance()) {
            seen.add(cursor.getValue());
        }
        return seen;
    }

    @Test
    public void buildWalkAndRemove() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
        TreeEntry ab = g.createEdge(a, b), bc = g.createEdge(b, c), ca = g.createEdge(c, a);
        assertEquals(Arrays.asList(a, b, c), values(g.nodes()));
        assertEquals(Arrays.asList(ab, bc, ca), values(g.edges()));
        assertEquals(Arrays.asList(b), values(a.successors()));
        assertEquals(Arrays.asList(c), values(a.predecessors()));
        // Edges are directed: a reaches b through ab and is reached from c through ca, and
        // successors are listed before predecessors.
        assertEquals(Arrays.asList(b, c), values(a.neighbors()));
        // Out-edges come before in-edges, so bc precedes ab although ab was created first.
        assertEquals(Arrays.asList(bc, ab), values(b.edges()));
        assertSame(ca, g.findEdge(c, a));
        assertNull(g.findEdge(a, c));

        // Removing b also removes ab and bc, and the indices left behind close up: c goes from 2
        // to 1 and ca from 2 to 0.
        g.removeNode(b);
        assertEquals(2, g.nodeCount());
        assertEquals(Arrays.asList(ca), values(g.edges()));
        assertEquals(1, c.index());
        assertEquals(0, ca.getIndex());
        assertNull(a.firstOutEdge());
        // Degree counts both directions, and a keeps only the incoming ca.
        assertEquals(1, a.degree());
    }

    @Test
    public void edgesGoWhereTheirReferencesSay() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode();
        TreeEntry first = g.createEdge(a, b);
        // The expected orders show mode 1 placing the edge before its reference edge, or at the
        // head when the reference is null.
        TreeEntry front = g.createEdge(a, null, b, first, 1, 1);
        // Mode 0 places the edge after its reference edge, or at the tail when the reference is
        // null.
        TreeEntry middle = g.createEdge(a, front, b, null, 0, 0);
        assertEquals(Arrays.asList(front, middle, first), values(a.outEdges()));
        assertEquals(Arrays.asList(front, first, middle), values(b.inEdges()));
        // Sorting by creation index gives first 0, front 1, middle 2.
        a.sortOutEdges((x, y) -> ((TreeEntry) x).getIndex() - ((TreeEntry) y).getIndex());
        assertEquals(Arrays.asList(first, front, middle), values(a.outEdges()));
    }

    @Test
    public void mapsGrowAndStartEmpty() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode();
        TreeEntry ab = g.createEdge(a, b);
        DoubleMap first = g.createNodeMap();
        DoubleMap second = g.createNodeMap();
        first.setInt(a, -5);
        second.setObject(b, "b");
        Property edges = g.createEdgeMap();
        edges.setDouble(ab, 2.5);
        assertEquals(-5, first.getInt(a));
        assertEquals("b", second.get(b));
        // An entry that was never set reads as false.
        assertFalse(second.getBool(a));
        assertEquals(2.5, edges.getDouble(ab), 0);
        g.disposeNodeMap(first);
        DoubleMap reused = g.createNodeMap();
        // A map created after disposing another starts empty, even where a was set before.
        assertNull(reused.get(a));
    }

    @Test
    public void listenersHearChanges() {
        Graph2 g = new Graph2();
        List types = new ArrayList();
        g.addGraphListener(e -> types.add(Integer.valueOf(e.getType())));
        GraphNode a = g.createNode();
        g.createEdge(a, a);
        g.removeNode(a);
        // The expected codes are one event for the node, one for the self-loop, then four for
        // removing the node while the loop is still attached.
        assertEquals(Arrays.asList(0, 1, 4, 5, 2, 3), types);
    }

    @Test
    public void listIteratorsEditAndFailFast() {
        LinkedMap list = new LinkedMap();
        list.add("a");
        list.add("b");
        list.add("c");
        Iterator it = list.iterator();
        it.next();
        it.next();
        // This removes "b", the element returned by the last next().
        it.remove();
        assertEquals(Arrays.asList("a", "c"), list);
        ListIterator li = list.listIterator(1);
        // Inserting at index 1 puts "x" before "c", so previous() returns it and set() replaces
        // it.
        li.add("x");
        assertEquals("x", li.previous());
        li.set("y");
        assertEquals(Arrays.asList("a", "y", "c"), list);
        Iterator stale = list.iterator();
        // Any structural change after an iterator is created makes that iterator's next() throw.
        list.add("z");
        try {
            stale.next();
            fail();
        } catch (ConcurrentModificationException expected) {
        }
    }
}
