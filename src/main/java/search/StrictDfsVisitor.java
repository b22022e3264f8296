/*
 * Throws CycleException when any edge reaches an already visited node or the search restarts at a
 * further start node.
 */
package search;

import app.treemap.CycleException;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class StrictDfsVisitor extends DepthFirstSearch {
    public StrictDfsVisitor() {
        this.setReversed(false);
    }

    @Override
    protected void onEdgeVisited(TreeEntry e, GraphNode n, boolean descending) {
        if (!descending)
            throw new CycleException(null);
    }

    @Override
    protected void onNodeDone(GraphNode node) {
        throw new CycleException(null);
    }
}
