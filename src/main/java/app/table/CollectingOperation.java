package app.table;

import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.TreeEntry;

/**
 * An abstract base class for operations that accumulate edge lists.
 */
abstract class CollectingOperation extends BaseOperation {
	/**
	 * Filled by the constructors and by collect; subclasses read it when applying and hand it to
	 * follow-up operations.
	 */
	final EdgeList2 collected;

	CollectingOperation(Graph2 source) {
		super(source);
		this.collected = new EdgeList2();
	}

	CollectingOperation(Graph2 source, TreeEntry initial) {
		super(source);
		// Starts the list with the given edge already in it.
		this.collected = new EdgeList2(initial);
	}

	void collect(TreeEntry edge) {
		collected.add(edge);
	}
}
