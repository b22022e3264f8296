package app.table;

import app.graph.layout.GraphController;

/**
 * Implements a traversal whose stack starts with an edge group iterator.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see RootTraversal
 * @see FillTraversal
 */
class EdgeSourceTraversal extends TraversalBase {
	/**
	 * Creates an edge source traversal.
	 *
	 * @param graph  The source graph.
	 * @param source The controller to use for arrangement.
	 * @param limit  The limit value.
	 */
	EdgeSourceTraversal(ViewGraph graph, GraphController source, int limit) {
		super(graph, source, limit);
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
