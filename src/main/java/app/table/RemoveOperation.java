package app.table;

import app.graph.support.GraphFactory;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

/**
 * Represents a mutation operation that can be translated to the filtered graph.
 * The representation is always based on the notion of a <i>source</i> graph
 * and this class stores the result of that graph operation.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 *
 * @see BaseOperation See BaseOperation for detailed information.
 */
final class RemoveOperation extends BaseOperation {
	private final GraphEditor editor;

	/**
	 * Creates an empty mutation operation on the specified graph.
	 *
	 * @param x      The context editor.
	 * @param source The source graph.
	 */
	RemoveOperation(GraphEditor x, Graph2 source) {
		super(source);
		this.editor = x;
	}

	/**
	 * Synchronizes the target with the source graph.
	 *
	 * @param target The target graph.
	 */
	public void finish(Graph2 target) {
		removeElements(target);
	}

	/**
	 * Synchronizes the target with the source graph and returns a new
	 * operation on the target.
	 *
	 * @param target The target graph.
	 * @return The derived operation.
	 */
	public Operation branch(Graph2 target) {
		removeElements(target);

		// The follow-up has the target as its source, and nothing carries over from this
		// operation.
		return new RemoveOperation(editor, target);
	}

	/**
	 * Removes the target elements that have no accepted counterpart in the
	 * source graph and rebuilds the source elements that are missing in the
	 * target.
	 *
	 * @param target The target graph.
	 */
	private void removeElements(Graph2 target) {
		// The filter applies only when the source is the editor's main graph. For any other
		// source, every mapped element is kept and every missing one is rebuilt.
		ItemFilter filter = s == GraphEditor.mainGraph(editor) ? GraphEditor.filterOf(editor, target) : null;
		// Removals are gathered first and applied after the cursor finishes, so the target is not
		// changed while it is being walked.
		KeyMap invalid = new KeyMap();

		for (Cursor2 it = target.nodes(); it.hasNode(); it.advance()) {
			GraphNode mapping = GraphEditor.mapNode(editor, target, (GraphNode) it.getOwner(), s);

			if (mapping == null || (filter != null && !filter.acceptsNode(mapping))) {
				invalid.add(it.getOwner());
			}
		}

		for (Cursor2 it = invalid.nodes(); it.hasNode(); ) {
			target.removeNode((GraphNode) it.getOwner());
			it.advance();
		}

		// Edges are checked only after the invalid nodes are gone, and are removed in the same
		// gather-then-remove manner.
		EdgeList2 dropped = new EdgeList2();

		for (EdgeIterator it = target.edges(); it.hasNode(); it.advance()) {
			TreeEntry mapping = GraphEditor.mapEdge(editor, target, it.getNode(), s);

			if (mapping == null || (filter != null && !filter.acceptsEdge(mapping))) {
				dropped.add(it.getNode());
			}
		}

		for (EdgeIterator it = dropped.edges(); it.hasNode(); ) {
			target.removeEdge(it.getNode());
			it.advance();
		}

		// Check to see if we're missing anything that should be here

		KeyMap remapNodes = new KeyMap();

		// Source nodes with no counterpart on the target are queued for rebuilding, if the filter
		// is absent or names them as candidates.
		for (Cursor2 it = s.nodes(); it.hasNode(); it.advance()) {
			if (GraphEditor.mapNode(editor, s, (GraphNode) it.getOwner(), target) == null && (filter == null || filter.candidateNode((GraphNode) it.getOwner()))) {
				remapNodes.add(it.getOwner());
			}
		}

		EdgeList2 remapEdges = new EdgeList2();

		for (EdgeIterator it = s.edges(); it.hasNode(); it.advance()) {
			if (GraphEditor.mapEdge(editor, s, (TreeEntry) it.getNode(), target) == null && (filter == null || filter.candidateEdge((TreeEntry) it.getNode()))) {
				remapEdges.add(it.getNode());
			}
		}

		GraphFactory factory = GraphEditor.factoryFor(editor, target);
		// The same filter, possibly null, is handed to the rebuilder.
		GraphRebuilder rebuilder = new GraphRebuilder(editor, factory, filter);

		// No collector is passed, so the operation returned by branch starts empty.
		rebuilder.rebuild(s, remapNodes.nodes(), remapEdges.edges(), target, null, null);
	}
}
