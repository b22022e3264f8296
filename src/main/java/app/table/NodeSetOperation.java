package app.table;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

/**
 * Represents a mutation operation that can be translated to the filtered graph.
 * The representation is always based on the notion of a <i>source</i> graph
 * and this class stores the result of that graph operation.
 *
 * <p>NodeSetOperation removes the mapped collected nodes that the filter
 * selects.</p>
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see BaseOperation See BaseOperation for detailed information.
 */
final class NodeSetOperation extends SetBaseOperation {
	private final GraphEditor editor;

	/**
	 * Creates an empty mutation operation on the specified graph.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 */
	NodeSetOperation(GraphEditor x, Graph2 source) {
		super(source);
		this.editor = x;
	}

	/**
	 * Creates a mutation operation with the specified node included in it.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 * @param node   The node.
	 */
	NodeSetOperation(GraphEditor x, Graph2 source, GraphNode node) {
		super(source, node);
		this.editor = x;
	}

	/**
	 * Creates the mutation operation with the specified collected arguments.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 * @param nodes  The nodes to collect.
	 */
	NodeSetOperation(GraphEditor x, Graph2 source, KeyMap nodes) {
		super(source, nodes);
		this.editor = x;
	}

	/**
	 * Applies the calculated mutation to the target.  The mapped collected
	 * nodes are removed from the target graph.
	 *
	 * @param target The target graph.
	 */
	public void finish(Graph2 target) {
		apply(target, null);
	}

	/**
	 * Creates a new operation for a target that preserves the collected nodes.
	 * This method is given the opportunity to dump the operation onto the
	 * target to maintain prior results.
	 *
	 * @param target The target graph.
	 * @return The derived operation.
	 */
	public Operation branch(Graph2 target) {
		NodeSetOperation next = new NodeSetOperation(editor, target);

		apply(target, next);

		return next;
	}

	/**
	 * Removes the mapped collected nodes from the specified target.
	 *
	 * @param target The target graph.
	 * @param next   The next operation to copy to.
	 */
	private void apply(Graph2 target, NodeSetOperation next) {
		// The filter belongs to the target. Without one, every mapped collected node is removed.
		ItemFilter filter = GraphEditor.filterOf(editor, target);

		for (Cursor2 it = collected.nodes(); it.hasNode(); it.advance()) {
			// The filter tests the source node, before it is mapped.
			if (filter == null || filter.selectsNode((GraphNode) it.getOwner())) {
				// Collected nodes with no counterpart on the target are skipped.
				GraphNode mapping = GraphEditor.mapNode(editor, s, (GraphNode) it.getOwner(), target);

				if (mapping != null) {
					target.removeNode(mapping);

					if (next != null) {
						// The follow-up collects the removed target node, which belongs to the
						// graph that next was built on.
						next.collect(mapping);
					}
				}
			}
		}
	}
}
