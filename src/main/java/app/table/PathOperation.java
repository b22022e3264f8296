package app.table;

import app.graph.support.GraphFactory;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Represents a path event that can be translated to the filtered graph.  Each
 * operation is associated with a <i>source graph</i>, whose type is directly
 * associated with the type of the operation.  For example, an EdgeOperation
 * operates on edges, so the source graph contains edges.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see BaseOperation See BaseOperation for detailed information.
 */
final class PathOperation extends CollectingOperation {
	private final GraphEditor editor;

	/**
	 * Creates an edge operation.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 */
	PathOperation(GraphEditor x, Graph2 source) {
		super(source);
		this.editor = x;
	}

	/**
	 * Creates an edge operation with an initial edge.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 * @param edge   The initial edge to operate on.
	 */
	PathOperation(GraphEditor x, Graph2 source, TreeEntry edge) {
		super(source, edge);
		this.editor = x;
	}

	/**
	 * Creates a new operation for a target that preserves the collected edges.
	 * This method is given the opportunity to dump the operation onto the target
	 * to maintain prior results.
	 *
	 * @param target The target graph.
	 * @return The derived operation.
	 */
	public Operation branch(Graph2 target) {
		PathOperation next = new PathOperation(editor, target);

		apply(target, next);

		return next;
	}

	/**
	 * Applies the calculated mutation to the target.  The collected edges are
	 * added to the target graph, or rebuilt on it if they do not fit.
	 *
	 * @param target The target graph.
	 */
	public void finish(Graph2 target) {
		apply(target, null);
	}

	private void apply(Graph2 target, PathOperation next) {
		// Source edges that cannot be placed directly are gathered here and handed to the
		// rebuilder in one call.
		EdgeList2 invalid = new EdgeList2();

		// Add the translated edges that fit into the target; the rest are rebuilt
		for (EdgeIterator eit = collected.edges(); eit.hasNode(); eit.advance()) {
			TreeEntry sedge = eit.getNode(), tedge = GraphEditor.translateEdge(editor, s, sedge, target);

			if (tedge != null) {
				// An unowned translated edge is added only if both of its end nodes already belong
				// to the target. An edge already on the target needs nothing. Any other case sends
				// the source edge to the rebuilder.
				if (tedge.getOwner() == null) {
					GraphNode start = tedge.getStartNode(), end = tedge.getEndNode();

					if (start != null && start.getGraph() == target && end != null && end.getGraph() == target) {
						target.reInsertEdge(tedge);
					} else {
						invalid.add(sedge);
					}
				} else if (tedge.getOwner() != target) {
					invalid.add(sedge);
				}
			} else {
				invalid.add(sedge);
			}
		}

		// The rebuilder is only set up when something is left over, so a fully placed batch skips
		// the factory and filter lookups.
		if (!invalid.isEmpty()) {
			GraphFactory factory = GraphEditor.factoryFor(editor, target);
			ItemFilter filter = GraphEditor.filterOf(editor, target);
			GraphRebuilder rebuilder = new GraphRebuilder(editor, factory, filter);

			rebuilder.rebuild(s, invalid.edges(), target, null);
		}

		// Filled after adding and rebuilding, so mapEdge can see the edges just placed. Edges that
		// still have no mapping are left out of the follow-up.
		if (next != null) {
			for (EdgeIterator eit = collected.edges(); eit.hasNode(); eit.advance()) {
				TreeEntry tedge = GraphEditor.mapEdge(editor, s, eit.getNode(), target);

				if (tedge != null) {
					next.collect(tedge);
				}
			}
		}
	}
}
