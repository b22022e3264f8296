package app.table;

import app.graph.layout.GraphController;

/**
 * Implements a traversal whose stack starts with a fill step.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see RootTraversal
 * @see EdgeSourceTraversal
 */
class FillTraversal extends TraversalBase {
	/**
	 * Creates a fill traversal.
	 *
	 * @param graph  The source graph.
	 * @param source The controller to use for arrangement.
	 * @param limit  The limit value.
	 */
	FillTraversal(Graph2 graph, GraphController source, int limit) {
		super(graph, source, limit);
	}

	/**
	 * Fills the stack with its initial state.
	 */
	void fill() {
		// Called from reset after the stack is recreated, so each reset starts again from a single
		// fill step.
		stack.add(new FillStep(this));
	}
}
