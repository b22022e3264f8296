package app.table;

import app.graph.support.GraphFactory;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;
import java.util.HashSet;

/**
 * Represents a mutation operation that can be translated to the filtered graph.
 * The representation is always based on the notion of a <i>source</i> graph
 * and this class stores the result of that graph operation.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see BaseOperation See BaseOperation for detailed information.
 */
final class SetOperation extends SetBaseOperation {
	private final GraphEditor editor;

	/**
	 * Creates an empty mutation operation on the specified graph.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 */
	SetOperation(GraphEditor x, Graph2 source) {
		super(source);
		this.editor = x;
	}

	/**
	 * Creates the mutation operation with the specified collected nodes.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 * @param keys   The nodes to collect.
	 */
	SetOperation(GraphEditor x, Graph2 source, KeyMap keys) {
		super(source, keys);
		this.editor = x;
	}

	/**
	 * Applies the calculated mutation to the target.  The collected nodes and
	 * the edges between them are added to the target graph.
	 *
	 * @param target The target graph.
	 */
	public void finish(Graph2 target) {
		apply(target, null);
	}

	/**
	 * Applies the mutation to the target and returns a new operation that
	 * collects the resulting state.
	 *
	 * @param target The target graph.
	 * @return The derived operation.
	 */
	public Operation branch(Graph2 target) {
		SetOperation next = new SetOperation(editor, target);

		apply(target, next);

		return next;
	}

	/**
	 * Adds the collected nodes and the edges between them to the target graph,
	 * rebuilding those that cannot be added directly.
	 *
	 * @param target The target graph.
	 * @param next   The next operation to copy to.
	 */
	private void apply(Graph2 target, SetOperation next) {
		// Holds every collected node, whether or not it maps. Edges between collected nodes are
		// therefore still considered when one end must be rebuilt.
		HashSet valid = new HashSet();
		KeyMap invalid = new KeyMap();

		for (Cursor2 it = collected.nodes(); it.hasNode(); it.advance()) {
			GraphNode current = (GraphNode) it.getOwner(), mapping;

			valid.add(current);

			if ((mapping = GraphEditor.translateNode(editor, s, current, target)) != null) {
				// An unowned translation is added directly, and one already on the target needs
				// nothing. A node placed on another graph, or with no translation, goes to the
				// rebuilder.
				if (mapping.getGraph() == null) {
					target.reInsertNode(mapping);
				} else if (mapping.getGraph() != target) {
					invalid.add(current);
				}
			} else {
				invalid.add(current);
			}
		}

		EdgeList2 dropped = new EdgeList2();
		HashSet imported = new HashSet();
		Cursor2 it = collected.nodes();

		while (it.hasNode()) {
			EdgeIterator eit = ((GraphNode) it.getOwner()).edges();

			while (eit.hasNode()) {
				TreeEntry current = eit.getNode(), mapping;

				// The imported set stops an edge between two collected nodes from being handled
				// twice, once from each end.
				if (!imported.contains(current) && valid.contains(current.getOtherNode(((GraphNode) it.getOwner())))) {
					imported.add(current);

					if ((mapping = GraphEditor.mapEdge(editor, s, current, target)) != null) {
						if (mapping.getOwner() == null) {
							GraphNode source = mapping.getStartNode(), head = mapping.getEndNode();

							// An unowned edge is added only when both ends are already on the
							// target, which includes nodes added in the loop above. Otherwise it
							// goes to the rebuilder.
							if (source != null && source.getGraph() == target && head != null && head.getGraph() == target) {
								target.reInsertEdge(mapping);
							} else {
								dropped.add(current);
							}
						} else if (mapping.getOwner() != target) {
							dropped.add(current);
						}
					} else {
						dropped.add(current);
					}
				}

				// Steps on every edge, including skipped ones, so the inner loop always ends.
				eit.advance();
			}

			it.advance();
		}

		GraphFactory factory = GraphEditor.factoryFor(editor, target);
		ItemFilter filter = GraphEditor.filterOf(editor, target);
		GraphRebuilder rebuilder = new GraphRebuilder(editor, factory, filter);

		// Invalid nodes and dropped edges go to the rebuilder in one call. A collector is passed
		// only when branching.
		rebuilder.rebuild(s, invalid.nodes(), dropped.edges(), target, next != null ? next.collected : null, null);
	}
}
