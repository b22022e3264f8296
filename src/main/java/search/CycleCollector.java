/*
 * Finds one cycle during the base search and leaves its edges in the caller's list. While
 * searching, the list holds the current path's tree edges: descending edges are appended, and
 * onEdgeDone removes them again. The first edge that reaches a node still in progress closes a
 * cycle. The path is then trimmed to start at that node, the closing edge is appended, and the
 * search is aborted.
 */
package search;

import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class CycleCollector extends DepthFirstSearch {
    boolean cycleFound;
    private final EdgeList2 cycle;

    public CycleCollector(EdgeList2 out) {
        this.cycle = out;
        this.cycleFound = false;
    }

    @Override
    protected void onEdgeVisited(TreeEntry edge, GraphNode root, boolean descending) {
        // The base search keeps calling back until the current node finishes after abort, so this
        // guard keeps the found cycle intact.
        if (cycleFound)
            return;

        if (nodeState.get(root) == inProgressMarker) {
            cycleFound = true;
            abort();

            int len = cycle.size();
            EdgeIterator i = cycle.edges();
            i.resetToTail();

            // skip path edges back to the one touching the node that closes the cycle
            while (i.hasNode()) {
                if (i.getNode().getStartNode() == root || i.getNode().getEndNode() == root)
                    break;

                i.retreat();
                len--;
            }

            if (edge.isLoop()) {
                cycle.clear();
            } else {
                // Example: the path is s-a, a-b, b-c and the closing edge is c-a. The walk stops
                // at a-b with len 2, so one edge is popped, leaving a-b, b-c, then c-a.
                while (--len > 0)
                    cycle.popFirst();
            }

            cycle.addLast(edge);
            return;
        }

        if (descending)
            cycle.addLast(edge);
    }

    @Override
    protected void onEdgeDone(TreeEntry edge, GraphNode other) {
        if (!cycleFound)
            cycle.removeCell(cycle.lastLink());
    }
}
