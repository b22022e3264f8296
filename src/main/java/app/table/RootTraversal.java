package app.table;

import app.graph.layout.GraphController;
import app.treemap.GraphNode;

/**
 * Implements a traversal that starts from the root node given by the
 * controller.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see FillTraversal
 * @see EdgeSourceTraversal
 */
class RootTraversal extends TraversalBase {
	private final GraphNode root;

	/**
	 * Creates a traversal that starts from the root node of the graph.
	 *
	 * @param graph  The source graph.
	 * @param source The controller to use for arrangement.
	 * @param limit  The limit value.
	 */
	RootTraversal(Graph2 graph, GraphController source, int limit) {
		super(graph, source, limit);

		// The root is fixed at construction, so every reset starts from the same node.
		this.root = source.getRoot(graph);
	}

	/**
	 * Fills the stack with its initial state.
	 */
	void fill() {
		stack.add(new EdgeCandidateIterator(this, null));
	}

	/**
	 * Returns the root node of the given traversal.
	 *
	 * @param traversal The traversal.
	 * @return The root node.
	 */
	GraphNode root() {
		return root;
	}

	static GraphNode getRoot(RootTraversal traversal) {
		// Static accessor that lets steps in this package read the private root.
		return traversal.root;
	}
}
