package search;

import static org.junit.Assert.*;

import app.treemap.CycleException;
import app.treemap.DoubleMap;
import app.treemap.EdgeList2;
import app.treemap.Property;
import app.treemap.TreeEntry;
import java.util.Arrays;
import app.treemap.GraphNode;
import org.junit.Test;

public class DepthFirstSearchTest {

    @Test
    public void componentFinderSplitsAtCutNodes() {
        SearchTestSupport t = new SearchTestSupport(4, "ab bc ca cd");
        Property components = t.graph.createEdgeMap();
        DoubleMap cutNodes = t.graph.createNodeMap();
        new ComponentFinder(components, cutNodes).traverse(t.graph);
        // The bridge cd and the triangle abc fall into separate components; c, shared by both, is
        // the only cut node.
        assertEquals(0, components.getInt(t.edge("cd")));
        assertEquals(1, components.getInt(t.edge("ab")));
        assertEquals(1, components.getInt(t.edge("ca")));
        assertTrue(cutNodes.getBool(t.node('c')));
        assertFalse(cutNodes.getBool(t.node('a')));
    }

    @Test
    public void cycleCollectorReturnsTheCycle() {
        SearchTestSupport t = new SearchTestSupport(4, "ab bc ca cd");
        EdgeList2 cycle = new EdgeList2();
        new CycleCollector(cycle).traverse(t.graph);
        // The cycle is expected as the edges of the triangle, in the order ab, bc, ca.
        assertEquals(Arrays.asList(t.edge("ab"), t.edge("bc"), t.edge("ca")), cycle);
    }

    @Test
    public void edgeClassifierTellsTwoColourings() {
        SearchTestSupport path = new SearchTestSupport(3, "ab bc");
        EdgeClassifier twoColoured = new EdgeClassifier(path.graph.createNodeMap());
        twoColoured.traverse(path.graph);
        // A path can be coloured with two colours; a triangle, an odd cycle, cannot.
        assertTrue(twoColoured.consistent);
        SearchTestSupport triangle = new SearchTestSupport(3, "ab bc ca");
        EdgeClassifier oddCycle = new EdgeClassifier(triangle.graph.createNodeMap());
        oddCycle.traverse(triangle.graph);
        assertFalse(oddCycle.consistent);
    }

    @Test
    public void hooksNumberAndRecordTheTree() {
        SearchTestSupport t = new SearchTestSupport(4, "ab bc ad");
        int[] dfs = new int[4], finish = new int[4];
        new DfsNumbering(dfs, finish).traverse(t.graph);
        // From a the search reaches b, c, then d, so the numbers run 1 to 4 in node order.
        assertArrayEquals(new int[] {1, 2, 3, 4}, dfs);
        // c finishes first, then b, then d, then a: for a, b, c, d that is 4, 2, 1, 3.
        assertArrayEquals(new int[] {4, 2, 1, 3}, finish);

        DoubleMap predecessors = t.graph.createNodeMap();
        new PredecessorRecorder(predecessors).traverse(t.graph);
        assertSame(t.edge("bc"), predecessors.get(t.node('c')));
        assertNull(predecessors.get(t.node('a')));

        NodeInfo[] infos = new NodeInfo[4];
        for (int i = 0; i < 4; i++) {
            infos[i] = new NodeInfo(null);
        }
        new DepthInfoUpdater(infos).traverse(t.graph);
        // a's deepest branch a-b-c has depth 2 through ab; the branch through ad gives the second
        // depth, 1.
        assertEquals(2, infos[0].maxDepth);
        assertSame(t.edge("ab"), infos[0].maxDepthEdge);
        assertEquals(1, infos[0].secondMaxDepth);
    }

    @Test
    public void reverseEdgesAreWalkedAgainstTheirDirection() {
        SearchTestSupport t = new SearchTestSupport(3, "ab cb");
        EdgeList2 reversed = new EdgeList2();
        new ReverseEdgeCollector(reversed).traverse(t.graph);
        // cb is the only edge expected to be walked against its direction.
        assertEquals(Arrays.asList(t.edge("cb")), reversed);
    }

    @Test
    public void strictVisitorAcceptsOnlyATree() {
        new StrictDfsVisitor().traverse(new SearchTestSupport(3, "ab ac").graph);
        try {
            new StrictDfsVisitor().traverse(new SearchTestSupport(3, "ab bc ca").graph);
            fail();
        } catch (CycleException expected) {
        }
        // With only ab, c is never reached; this too must end in a CycleException.
        try {
            new StrictDfsVisitor().traverse(new SearchTestSupport(3, "ab").graph);
            fail();
        } catch (CycleException expected) {
        }
    }

    @Test
    public void selfLoopCounterCountsEdgesWithinAClass() {
        SearchTestSupport t = new SearchTestSupport(3, "aa ab bc");
        DoubleMap nodeClass = t.graph.createNodeMap();
        nodeClass.setInt(t.node('c'), 1);
        TreeEntry[] edges = {t.edge("aa"), t.edge("ab"), t.edge("bc")};
        // a and b keep class 0 and c is 1, so aa and ab lie within class 0 and bc does not: 2.
        assertEquals(2.0, new SelfLoopCounter(new ConstructorTag()).countMatchingEdges(edges, nodeClass, 0), 0);
    }

    @Test
    public void searchesStartAfreshOnEachTraverse() {
        SearchTestSupport t = new SearchTestSupport(4, "ab bc ca cd");
        final int[] entered = new int[1];
        DepthFirstSearch stopsOnce = new DepthFirstSearch() {
            protected void onNodeEntered(GraphNode node, int dfsNumber) {
                if (entered[0]++ == 0) {
                    abort();
                }
            }
        };
        stopsOnce.traverse(t.graph);
        // 1 is the count after the aborted run; a fresh run enters all four nodes and ends at 5,
        // so the abort does not carry over.
        entered[0] = 1;
        stopsOnce.traverse(t.graph);
        assertEquals(5, entered[0]);

        Property components = t.graph.createEdgeMap();
        ComponentFinder finder = new ComponentFinder(components, t.graph.createNodeMap());
        finder.traverse(t.graph);
        DoubleMap cutNodes = t.graph.createNodeMap();
        // A fresh map between runs must get a full result: a is still no cut node and cd still in
        // component 0.
        finder.finishedNodes = cutNodes;
        finder.traverse(t.graph);
        assertFalse(cutNodes.getBool(t.node('a')));
        assertEquals(0, components.getInt(t.edge("cd")));
    }
}
