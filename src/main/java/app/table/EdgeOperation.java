package app.table;

import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Represents an edge event that can be translated to the filtered graph.  Each
 * operation is associated with a <i>source graph</i>, whose type is directly
 * associated with the type of the operation.  For example, an EdgeOperation
 * operates on edges, so the source graph contains edges.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see BaseOperation See BaseOperation for detailed information.
 */
final class EdgeOperation extends CollectingOperation {
	private final GraphEditor editor;

	/**
	 * Creates an edge operation.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 */
	EdgeOperation(GraphEditor x, Graph2 source) {
		super(source);
		this.editor = x;
	}

	/**
	 * Creates an edge operation with an initial edge.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 * @param edge   The initial edge.
	 */
	EdgeOperation(GraphEditor x, Graph2 source, TreeEntry edge) {
		super(source, edge);
		this.editor = x;
	}

	/**
	 * Applies the calculated mutation to the target.  The mapped edges are
	 * reconnected to the mapped end nodes, or removed if an end node is missing.
	 *
	 * @param target The target graph.
	 */
	public void finish(Graph2 target) {
		apply(target, null);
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
		EdgeOperation next = new EdgeOperation(editor, target);

		apply(target, next);

		return next;
	}

	private void apply(Graph2 target, EdgeOperation next) {
		for (EdgeIterator eit = collected.edges(); eit.hasNode(); eit.advance()) {
			// Edges without a mapping on the target are skipped; they are neither reconnected nor
			// collected.
			TreeEntry sedge = eit.getNode(), tedge = GraphEditor.mapEdge(editor, s, sedge, target);

			if (tedge != null) {
				// Both ends are mapped from the source edge, not taken from the target edge, so
				// the target edge follows the current ends in the source.
				GraphNode start = GraphEditor.mapNode(editor, s, sedge.getStartNode(), target);
				GraphNode end = GraphEditor.mapNode(editor, s, sedge.getEndNode(), target);

				if (start != null && end != null) {
					target.reconnectEdge(tedge, start, end);

					if (next != null) {
						// Only edges that were reconnected are passed on to the follow-up
						// operation.
						next.collect(tedge);
					}
				} else {
					// An edge with an unmapped end cannot stay on the target. It is removed and
					// not collected.
					target.removeEdge(tedge);
				}
			}
		}
	}
}
