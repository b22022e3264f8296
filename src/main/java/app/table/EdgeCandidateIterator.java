/*
 * Walks the children of one node as a resumable search step over a shared context. For each child
 * it pushes an EdgeStep and then an EdgeSelectionStep onto context.stack. When the selection step
 * succeeds it is removed, and the edge step is removed too if nothing is pending and that step
 * also succeeds. A non-empty context.pending pauses the walk, and a later isSatisfied call resumes
 * at the same child.
 */
package app.table;

import app.treemap.Cursor2;
import app.treemap.GraphNode;

final class EdgeCandidateIterator implements Iteration {

	private final GraphNode edge;

	private final Cursor2 cursor;

	private final TraversalBase context;

	/**
	 * The cursor is fetched once here, so every isSatisfied call continues over the same edges of the
	 * node.
	 */
	EdgeCandidateIterator(TraversalBase ctx, GraphNode edgeNode) {
		context = ctx;
		edge = edgeNode;
		cursor = context.source.getChildren(edgeNode);
	}

	public boolean isSatisfied() {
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

			// Breaking here skips advance, so the next call retries the child that was interrupted
			// by pending work.
			if (!idle) {
				break;
			}

			GraphNode target = cursor.getOwner();
			EdgeStep edgeStep = new EdgeStep(context, edge, target);
			context.stack.add(edgeStep);
			consuming = true;
			EdgeSelectionStep selectionStep = new EdgeSelectionStep(context, target);
			// The slot is recorded before the push so the selection step can be removed by index
			// once it succeeds.
			int index = context.stack.size();
			context.stack.add(selectionStep);
			if (selectionStep.isSatisfied()) {
				context.stack.remove(index);
				if (context.pending.isEmpty() && edgeStep.isSatisfied()) {
					context.stack.remove(context.stack.size() - 1);
					consuming = false;
				}
			}

			cursor.advance();
		} while (!flag);

		// True only when every child is consumed and the last EdgeStep pushed here has been
		// removed again.
		return !cursor.hasNode() && !consuming;
	}
}
