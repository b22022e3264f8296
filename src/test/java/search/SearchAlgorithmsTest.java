package search;

import static org.junit.Assert.*;

import app.graph.support.IntArrays;
import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.Property;
import app.treemap.TreeEntry;
import java.util.Arrays;
import org.junit.Test;

public class SearchAlgorithmsTest {

    @Test
    public void postOrderNumbersAndCollects() {
        SearchTestSupport t = new SearchTestSupport(3, "ab bc");
        int[] po = new int[3];
        PostOrderNumberer numberer = new PostOrderNumberer(new Tracker());
        PostOrderNumberer.numberPostOrderFor(numberer, t.graph, po);
        // On the path a, b, c, c finishes first: c is 0, b 1, a 2.
        assertArrayEquals(new int[] {2, 1, 0}, po);
        KeyMap order = PostOrderNumberer.collectPostOrderFor(numberer, t.graph);
        assertEquals(Arrays.asList(t.node('c'), t.node('b'), t.node('a')), order);
    }

    @Test
    public void nodeSorterSortsStablyByKey() {
        SearchTestSupport t = new SearchTestSupport(3, "");
        DoubleMap keys = t.graph.createNodeMap();
        keys.setInt(t.node('a'), 2);
        keys.setInt(t.node('c'), 2);
        // b keeps the default key 0 and comes first; a and c tie at 2 and keep their node order.
        assertArrayEquals(new GraphNode[] {t.node('b'), t.node('a'), t.node('c')}, NodeSorter.sortNodesBy(t.graph, keys));
        assertArrayEquals(t.nodes, NodeSorter.sortNodes(t.graph));
        // Equal keys for all nodes leave the node order unchanged.
        assertArrayEquals(t.nodes, NodeSorter.sortNodesBy(t.graph, new UnitIntMap()));
    }

    @Test
    public void bucketQueuePollsTheHighestActiveLevel() {
        SearchTestSupport t = new SearchTestSupport(3, "");
        BucketQueue queue = new BucketQueue(3);
        queue.insertAt(t.node('a'), 1);
        queue.insertAt(t.node('b'), 3);
        // c goes in by addAt, unlike a and b, yet is still polled between them by its level 2.
        queue.addAt(t.node('c'), 2);
        assertSame(t.node('b'), queue.poll());
        assertSame(t.node('c'), queue.poll());
        assertSame(t.node('a'), queue.poll());
        assertTrue(queue.isEmpty2());
        // Once the queue has emptied, c added by addAt alone is not polled: poll gives null.
        queue.addAt(t.node('c'), 2);
        assertNull(queue.poll());
    }

    @Test
    public void maximumFlowAndItsCut() {
        SearchTestSupport t = new SearchTestSupport(4, "ab ac bd cd bc");
        Property capacity = t.ints("ab=3 ac=2 bd=2 cd=3 bc=1");
        Property flow = t.graph.createEdgeMap();
        DoubleMap sourceSide = t.graph.createNodeMap();
        // The cut around a is ab 3 plus ac 2, which is 5: ab sends 2 on bd and 1 on bc, and cd
        // carries ac's 2 plus bc's 1.
        assertEquals(5, DominanceUtils.countDominanceMarked(t.graph, t.node('a'), t.node('d'), capacity, flow, sourceSide));
        assertEquals(3, flow.getInt(t.edge("ab")));
        assertTrue(sourceSide.getBool(t.node('a')));
        assertFalse(sourceSide.getBool(t.node('b')));
    }

    @Test
    public void minimumCostFlows() {
        SearchTestSupport t = new SearchTestSupport(4, "ab ac bd cd bc");
        Property upper = t.ints("ab=2 ac=2 bd=1 cd=2 bc=2");
        Property cost = t.ints("ab=1 ac=3 bd=1 cd=1 bc=1");
        DoubleMap supply = t.graph.createNodeMap();
        supply.setInt(t.node('a'), 3);
        supply.setInt(t.node('d'), -3);
        Property flow = t.graph.createEdgeMap();
        DoubleMap duals = t.graph.createNodeMap();
        // Unit one goes abd at cost 2, unit two abcd at 3, which fills ab; unit three takes acd at
        // 4: 9, with 1 on ac.
        assertEquals(9, DominanceUtils.countDominance(t.graph, upper, cost, supply, flow, duals));
        assertEquals(1, flow.getInt(t.edge("ac")));
        assertEquals(9, DominanceUtils.countDominance(t.graph, t.node('a'), t.node('d'), upper, cost, flow, duals));
        Property lower = t.ints("ab=0 ac=2 bd=0 cd=0 bc=0");
        // A lower bound of 2 on ac forces two units on acd at 4 each, filling cd; the third goes
        // abd at 2: 10.
        assertEquals(10, DominanceUtils.countDominance(t.graph, lower, upper, cost, supply, flow, duals));
        supply.setInt(t.node('a'), 5);
        supply.setInt(t.node('d'), -5);
        // a can send at most ab 2 plus ac 2, which is 4, so a supply of 5 must be refused.
        try {
            DominanceUtils.countDominance(t.graph, upper, cost, supply, flow, duals);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void normalizersScaleRowsAndColumns() {
        SearchTestSupport t = new SearchTestSupport(3, "ab ac bc");
        Property cost = t.ints("ab=2 ac=4 bc=1");
        DoubleMap factor = t.graph.createNodeMap();
        MaxNormalizer.normalizeRowsMax(t.graph, factor, cost, false);
        // a's row holds 2 and 4: the largest gives 1/4, the sum 6 gives 1/6 below.
        assertEquals(0.25, factor.getDouble(t.node('a')), 0);
        RowNormalizer.normalizeRows(t.graph, factor, cost, false);
        assertEquals(1.0 / 6, factor.getDouble(t.node('a')), 1e-12);
        RowNormalizer.normalizeColumns(t.graph, factor, false);
        assertEquals(0.5, factor.getDouble(t.node('c')), 0);
        MaxNormalizer.normalizeColumnsMax(t.graph, factor, true);
        assertEquals(1.0, factor.getDouble(t.node('a')), 0);
        assertEquals(Double.POSITIVE_INFINITY, factor.getDouble(t.node('c')), 0);
    }

    @Test
    public void snapshotKeepsWeightedDistances() {
        SearchTestSupport t = new SearchTestSupport(5, "ab bc de ed");
        DoubleMap weights = IntArrays.asMap(new int[] {1, 2, 3, 4, 5});
        SearchSnapshot snapshot = SearchSnapshot.create(t.graph, weights, 2, 0.5);
        assertEquals(6, snapshot.getMap().getInt(t.node('c')));
        assertEquals(-1, snapshot.getMap().getInt(t.node('e')));
    }

    /**
     * The timeout makes a run that never ends when source and sink are the same fail rather than
     * hang.
     */
    @Test(timeout = 5000)
    public void flowFromANodeToItselfIsZero() {
        SearchTestSupport t = new SearchTestSupport(2, "ab");
        assertEquals(0, DominanceUtils.countDominanceBetween(t.graph, t.node('a'), t.node('a'), t.ints("ab=3"), t.graph.createEdgeMap()));
    }
}
