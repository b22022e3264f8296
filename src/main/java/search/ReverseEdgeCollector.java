/*
 * Collects tree edges the search crossed from end to start. Only in-edge scans, with reversed off,
 * produce such edges.
 */
package search;

import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class ReverseEdgeCollector extends DepthFirstSearch {
    private final EdgeList2 reversedEdges;

    public ReverseEdgeCollector(EdgeList2 reversedEdges) {
        this.reversedEdges = reversedEdges;
    }

    @Override
    protected void onEdgeVisited(TreeEntry edge, GraphNode root, boolean descending) {
        if (descending && (edge.getStartNode() == root))
            reversedEdges.add(edge);
    }
}
