package app.table;

import app.graph.support.GraphFactory;
import app.treemap.Graph2;
import app.treemap.GraphNode;

/**
 * Represents a key event that can be translated to the filtered graph.  Each
 * operation is associated with a <i>source graph</i>, whose type is directly
 * associated with the type of the operation.  For example, an EdgeOperation
 * operates on edges, so the source graph contains edges.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see BaseOperation See BaseOperation for detailed information.
 */
final class KeyOperation extends SetBaseOperation {
	private final GraphEditor editor;

	/**
	 * Creates a source node operation.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 */
	KeyOperation(GraphEditor x, Graph2 source) {
		super(source);
		this.editor = x;
	}

	/**
	 * Creates a source node operation with an initial node.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 * @param node   The initial node.
	 */
	KeyOperation(GraphEditor x, Graph2 source, GraphNode node) {
		super(source, node);
		this.editor = x;
	}

	/**
	 * Creates a new operation for a target that preserves the collected nodes.
	 * This method is given the opportunity to dump the operation onto the target
	 * to maintain prior results.
	 *
	 * @param target The target graph.
	 * @return The derived operation.
	 */
	public Operation branch(Graph2 target) {
		// The follow-up is built on the target, so it collects nodes as they exist on that graph.
		KeyOperation next = new KeyOperation(editor, target);

		// Must run before returning so the follow-up already holds the rebuilt nodes; branch and
		// finish differ only in passing a collector.
		apply(target, next);

		return next;
	}

	/**
	 * Applies the calculated mutation to the target.  The collected nodes are
	 * rebuilt on the target graph.
	 *
	 * @param target The target graph.
	 */
	public void finish(Graph2 target) {
		apply(target, null);
	}

	private void apply(Graph2 target, KeyOperation next) {
		// Factory and filter are looked up for each target, so every target graph is rebuilt with
		// its own settings.
		GraphFactory factory = GraphEditor.factoryFor(editor, target);
		ItemFilter filter = GraphEditor.filterOf(editor, target);
		GraphRebuilder rebuilder = new GraphRebuilder(editor, factory, filter);

		// The collector is null when called from finish, where no follow-up exists.
		rebuilder.rebuild(s, collected.nodes(), target, next != null ? next.collected : null);
	}
}
