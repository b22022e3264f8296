package app.table;

import app.treemap.EdgeIterator;
import app.treemap.TreeEntry;

/**
 * Implements traversal that rolls along the edges.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 */
final class EdgeTraversal extends Traversal {
	private final EdgeIterator iter;
	private final boolean reverse;

	/**
	 * Creates an edge traversal for the specified graph.
	 *
	 * @param graph   The source graph.
	 * @param limit   The limit value.
	 * @param reverse If true, the edges are walked forward and pushed;
	 *                otherwise they are walked backward from the end and visited.
	 */
	EdgeTraversal(Graph2 graph, int limit, boolean reverse) {
		super(graph, limit);

		this.iter = graph.edges();
		this.reverse = reverse;

		// The backward walk retreats from the position set here, so the forward walk does not
		// rewind.
		if (!reverse)
			iter.resetToTail();
	}

	/**
	 * Pushes edges on the queue until something can be returned in the queue or
	 * we run out of edges to iterate.
	 */
	void fillQueue() {
		while (pending.isEmpty() && iter.hasNode()) {
			TreeEntry current = iter.getNode();

			if (reverse) {
				// The iterator moves before the edge is handed on, so when a push ends the loop
				// the cursor is already on the next edge.
				iter.advance();
				pushEdge(current);
			} else {
				iter.retreat();
				visitEdge(current);
			}
		}
	}
}
