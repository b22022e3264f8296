package app.ranking;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the root nodes of a graph: the nodes without incoming edges.
 */
public class Roots {
    public static GraphNode[] find(Graph2 graph) {
        List roots = new ArrayList();
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            // Roots come out in node order. The array is empty when every node has an incoming
            // edge, as on a cycle.
            if (c.getOwner().inDegree() == 0) {
                roots.add(c.getOwner());
            }
        }
        return (GraphNode[]) roots.toArray(new GraphNode[roots.size()]);
    }
}
