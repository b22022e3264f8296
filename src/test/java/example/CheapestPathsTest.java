package example;

import static org.junit.Assert.assertEquals;

import app.treemap.EdgeCollection;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import search.ForestBuilder;

/**
 * A caller outside the search package finds the k cheapest paths.
 */
public class CheapestPathsTest {

    @Test
    public void forestBuilderFindsTheCheapestPaths() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNode();
        GraphNode c = graph.createNode();
        GraphNode d = graph.createNode();
        TreeEntry ab = graph.createEdge(a, b);
        TreeEntry bd = graph.createEdge(b, d);
        TreeEntry ad = graph.createEdge(a, d);
        TreeEntry ac = graph.createEdge(a, c);
        TreeEntry cd = graph.createEdge(c, d);
        Property cost = graph.createEdgeMap();
        TreeEntry[] edges = {ab, bd, ad, ac, cd};
        // Paths from a to d: ab then bd costs 2, ad costs 3, and ac then cd costs 3. Only three
        // paths exist, so asking for 5 yields three.
        int[] costs = {1, 1, 3, 1, 2};
        for (int i = 0; i < edges.length; i++) {
            cost.setInt(edges[i], costs[i]);
        }
        // Paths come back cheapest first; at equal cost the test fixes ad before ac, cd.
        EdgeCollection paths = new ForestBuilder().createView(graph, cost, a, d, 5);
        List found = new ArrayList();
        for (; paths.hasNode(); paths.advance()) {
            // Copy each path into an ArrayList so the comparison below is element by element.
            found.add(new ArrayList((EdgeList2) paths.getValue()));
        }
        assertEquals(Arrays.asList(Arrays.asList(ab, bd), Arrays.asList(ad), Arrays.asList(ac, cd)), found);
        assertEquals(1, new ForestBuilder().buildTree(graph, cost, a, d, 2).size());
    }
}
