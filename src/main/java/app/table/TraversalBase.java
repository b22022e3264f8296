package app.table;

import app.graph.layout.GraphController;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import java.util.ArrayList;
import java.util.BitSet;

/**
 * Implements an abstract base class of traversal strategies that use a
 * GraphController.  Subclasses specify the initial entries of the stack
 * that feed the traversal.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see Traversal
 */
abstract class TraversalBase extends Traversal {
	final GraphController source;

	BitSet visited;
	ArrayList stack;

	/**
	 * Creates a traversal base using a graph and a controller.
	 */
	TraversalBase(Graph2 graph, GraphController source, int limit) {
		super(graph, limit);
		this.source = source;
	}

	/**
	 * Resets the queues and the node records so that we re-start our
	 * next batch of searches with fresh ideas.
	 */
	void reset() {
		pending = new ArrayList();
		stack = new ArrayList();
		// Sized from the current node count and indexed by node index, so each reset fits the
		// graph as it is now.
		visited = new BitSet(graph.nodeCount());

		// Must run last, because subclasses add to the stack created just above.
		fill();
	}

	/**
	 * Gives the node and then its self-loops, which the edge steps pass over.
	 */
	void pushNode(GraphNode node) {
		super.pushNode(node);
		for (EdgeIterator edges = node.edges(); edges.hasNode(); edges.advance()) {
			if (edges.getNode().isLoop()) {
				pushEdge(edges.getNode());
			}
		}
	}

	/**
	 * Fills the stack with its initial state.  Subclasses must implement this
	 * method to return the correct policy for fill behaviors.
	 */
	abstract void fill();

	/**
	 * The node that the walk starts below, if any; edges to it count as edges to a visited node.
	 */
	GraphNode root() {
		return null;
	}

	/**
	 * Asks the top entry of the stack for more elements while the queue is
	 * empty, and pops the entry once it is satisfied.
	 */
	void fillQueue() {
		// Only the top entry is asked for more. It stays on top until it reports itself satisfied,
		// so it can keep producing over several calls.
		while (pending.isEmpty() && !stack.isEmpty()) {
			int top = stack.size() - 1;

			if (((Iteration) stack.get(top)).isSatisfied()) {
				stack.remove(top);
			}
		}
	}
}
