package app.table;

import app.graph.layout.GraphController;
import app.treemap.GraphNode;

/**
 * Implements a traversal whose stack starts with an edge group iterator.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see RootTraversal
 * @see FillTraversal
 */
class EdgeSourceTraversal extends RootTraversal {
	/**
	 * The node whose children an edge group iterator walks when it is made: the root, or for a
	 * moment the group that a node step walks below.
	 */
	GraphNode start;

	/**
	 * Creates an edge source traversal.
	 *
	 * @param graph  The source graph.
	 * @param source The controller to use for arrangement.
	 * @param limit  The limit value.
	 */
	EdgeSourceTraversal(Graph2 graph, GraphController source, int limit) {
		super(graph, source, limit);
		start = root();
	}

	/**
	 * Fills the stack with its initial state.
	 */
	void fill() {
		// Called from reset after the stack is recreated, so each reset begins from a single edge
		// group iterator.
		stack.add(new EdgeGroupIterator(this));
	}
}
