/*
 * Depth-first search that appends each node to the given KeyMap at the moment the search enters
 * it, leaving the nodes in entry order once the search finishes.
 */
package tree.layout;

import app.treemap.GraphNode;
import app.treemap.KeyMap;
import search.DepthFirstSearch;

class NodeOrderVisitor extends DepthFirstSearch {
    NodeOrderVisitor (
	final SubtreePlacer outer$0,
	final KeyMap result)
    {
		outer = outer$0;
		order = result;
    }

    protected void onNodeEntered (
			  final GraphNode node,
			  final int index)
    {
        // Records nodes in visit order; the index is ignored.
        order.add(node);
    }
    private final KeyMap order;
    private final SubtreePlacer outer;
}
