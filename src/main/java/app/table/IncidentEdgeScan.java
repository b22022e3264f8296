package app.table;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Traverses the edges on a node.
 */
final class IncidentEdgeScan implements Iteration {
	private final EdgeIterator edges;
	private final RootTraversal traversal;
	private final GraphNode node;

	IncidentEdgeScan(RootTraversal traversal, GraphNode node) {
		this.traversal = traversal;
		this.node = node;
		this.edges = node.edges();
		// Reset so the scan starts from the node's first edge.
		this.edges.resetToHead();
	}

	/*
	 * While the queue is empty, visits the remaining edges of the node and
	 * enqueues the qualifying ones. Returns true once all edges are visited.
	 */
	@Override
	public boolean isSatisfied() {
		boolean flag = ShapeNode.flag;
		boolean flag1;
		// The loop stops as soon as the queue is no longer empty, so queued edges are processed
		// before any further edge is examined.
		while (true) {
			if (edges.hasNode()) {
				flag1 = traversal.pending.isEmpty();
				if (flag) {
					break;
				}
				if (flag1) {
					TreeEntry targetEdge = edges.getNode();
					GraphNode targetNode = targetEdge.getOtherNode(node);
					// An edge is enqueued when its target is the root, is not yet visited, or the
					// edge is a self-loop (a walk gives a loop once).
					if (targetNode == RootTraversal.getRoot(traversal) || !traversal.visited.get(targetNode.index()) || targetEdge.isLoop()) {
						traversal.visitEdge(targetEdge);
					}
					edges.advance();
					if (!flag) {
						continue;
					}
				}
			}
			flag1 = this.edges.hasNode();
			break;
		}
		return !flag1;
	}
}
