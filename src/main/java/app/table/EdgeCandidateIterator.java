package app.table;

import app.treemap.Cursor2;
import app.treemap.GraphNode;

final class EdgeCandidateIterator implements Iteration {

	private final GraphNode edge;

	private final Cursor2 cursor;

	private final GraphContext context;

	/**
	 * The cursor is fetched once here, so every hasNext call continues over the same edges of the
	 * node.
	 */
	EdgeCandidateIterator(GraphContext ctx, GraphNode edgeNode) {
		context = ctx;
		edge = edgeNode;
		cursor = context.graph.edgesOf(edgeNode);
	}

	/**
	 * Adds an edge step and a selection step for each target while nothing is pending. A blocked
	 * selection step is withdrawn, and so is its edge step if that was consumed.
	 */
	public boolean hasNext() {
		boolean flag = ShapeNode.loopGuard;
		boolean consuming = false;

		do {
			if (!cursor.hasNode()) {
				break;
			}

			boolean idle = context.pending.isEmpty();
			if (flag) {
				return !idle && !consuming;
			}

			// Stops as soon as work is pending, so the remaining targets wait for a later call.
			if (!idle) {
				break;
			}

			GraphNode target = cursor.getValue();
			EdgeStep edgeStep = new EdgeStep(context, edge, target);
			context.steps.add(edgeStep);
			consuming = true;
			EdgeSelectionStep selectionStep = new EdgeSelectionStep(context, target);
			int index = context.steps.size();
			context.steps.add(selectionStep);
			if (selectionStep.isBlocked()) {
				context.steps.remove(index);
				if (context.pending.isEmpty() && edgeStep.isConsumed()) {
					context.steps.remove(context.steps.size() - 1);
					consuming = false;
				}
			}

			cursor.advance();
		} while (!flag);

		// True only when every edge has been walked and no added step is still waiting to be
		// consumed.
		return !cursor.hasNode() && !consuming;
	}
}
