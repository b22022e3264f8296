package app.table;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Identifies an edge incident to a node on the graph traversal.
 */
final class EdgeStep implements Iteration {
	private final GraphNode node;
	private final EdgeIterator edges;
	private final TraversalBase context;
	private final GraphNode owner;

	EdgeStep(TraversalBase ctx, GraphNode last, GraphNode owner) {
		this.context = ctx;
		this.node = last;
		this.owner = owner;
		// Walks the edges of owner, while node is the mate to exclude; the two need not be the
		// same.
		this.edges = owner.edges();
	}

	/**
	 * Returns true when the iterator is not going to return any more items.
	 *
	 * @return The iteration completion status flag.
	 */
	public boolean isSatisfied() {
		// Stops as soon as something is pending. The step still runs after a push, so a pushed
		// edge is not pushed again.
		while (edges.hasNode() && context.pending.isEmpty()) {
			TreeEntry edge = edges.getNode();
			GraphNode mate = edge.getOtherNode(owner);

			// Pushes non-loop edges whose far end is the root or already visited, except those
			// leading back to node.
			if (!edge.isLoop())
				if (mate == context.root() || context.visited.get(mate.index()))
					if (mate != node) {
						context.pushEdge(edge);
					}

			edges.advance();
		}

		return !edges.hasNode();
	}
}
