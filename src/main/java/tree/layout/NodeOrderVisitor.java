package tree.layout;

import app.treemap.GraphNode;
import app.treemap.KeyMap;
import search.NodeVisitor;

class NodeOrderVisitor extends NodeVisitor {
    NodeOrderVisitor (
	final SubtreePlacer outer$0,
	final KeyMap result)
    {
		outer = outer$0;
		order = result;
    }

    protected void visit (
			  final GraphNode node,
			  final int layer,
			  final int index)
    {
        // Records nodes in visit order; layer and index are ignored.
        order.add(node);
    }
    private final KeyMap order;
    private final SubtreePlacer outer;
}
