package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import java.util.Iterator;

/**
 * Wraps an iterator of edges and nodes as a traversal strategy.  Depending on
 * the preorder flag the elements are either pushed or visited.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 */
final class IteratorTraversal extends Traversal {
	private final Iterator iterator;
	private final boolean preorder;

	/**
	 * Creates a traversal over the elements of the specified iterator.
	 *
	 * @param graph   The source graph.
	 * @param itr     The iterator to traverse.
	 * @param limit   The limit value.
	 * @param preorder The preorder delegate flag.
	 */
	IteratorTraversal(Graph2 graph, Iterator itr, int limit, boolean preorder) {
		super(graph, limit);

		this.iterator = itr;
		this.preorder = preorder;
	}

	/**
	 * Increases the traversal by consuming elements to fill the queues.
	 */
	void fillQueue() {
		// Reads only until something is pending, so the iterator is consumed lazily across calls.
		while (pending.isEmpty() && iterator.hasNext()) {
			Object elem = iterator.next();

			// Elements that are neither edges nor nodes are consumed and skipped without effect.
			if (elem instanceof TreeEntry) {
				// Preorder pushes the element to be expanded later; otherwise the element is
				// visited directly.
				if (preorder) {
					pushEdge((TreeEntry) elem);
				} else {
					visitEdge((TreeEntry) elem);
				}
			} else if (elem instanceof GraphNode) {
				if (preorder) {
					pushNode((GraphNode) elem);
				} else {
					visitNode((GraphNode) elem);
				}
			}
		}
	}
}
