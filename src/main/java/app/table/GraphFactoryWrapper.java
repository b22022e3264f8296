package app.table;

import app.graph.support.GraphFactory;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import java.util.Map;

/**
 * Wraps a graph factory and records the mapping between the source elements
 * and the created elements in the configuration.
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 */
final class GraphFactoryWrapper implements GraphFactory {
	private final GraphConfig config;
	private final GraphFactory delegate;

	/**
	 * Creates a wrapper for the factory of the specified configuration, or for
	 * a default factory if the configuration has none.
	 *
	 * @param config The configuration to record the mappings in.
	 */
	GraphFactoryWrapper(GraphConfig config) {
		this.config = config;

		GraphFactory factory = config.factory;

		// A configuration without a factory falls back to DefaultGraphFactory. The choice is fixed
		// at construction.
		this.delegate = factory == null ? defaultDelegate() : factory;
	}

	/**
	 * Creates a new node with this source as the context.
	 *
	 * @param target The target graph.
	 * @param source The source for this node.
	 * @return The created node.
	 */
	public GraphNode createNode(Graph2 target, GraphNode source) {
		GraphNode node = delegate.createNode(target, source);

		// The pair is recorded only after creation returns, so a failing delegate leaves no
		// mapping behind.
		config.recordNodeMapping(source, node);

		return node;
	}

	/**
	 * Creates a new edge with the specified edge as the source.
	 *
	 * @param target The target graph.
	 * @param start  The node to start the edge from.
	 * @param end    The node to end the edge at
	 * @param source The context edge.
	 * @return The created edge.
	 */
	public TreeEntry createEdge(Graph2 target, GraphNode start, GraphNode end, TreeEntry source) {
		TreeEntry edge = delegate.createEdge(target, start, end, source);

		// The pair is recorded only after creation returns, so a failing delegate leaves no
		// mapping behind.
		config.recordEdgeMapping(source, edge);

		return edge;
	}

	/**
	 * Returns the graph of the delegate.
	 *
	 * @return The graph.
	 */
	public Graph2 createGraph() {
		return delegate.createGraph();
	}

	/**
	 * Copies the source graph to the target graph.
	 *
	 * @param s The graph to copy.
	 * @param t The target to copy it to.
	 */
	public void prepareGraph(Graph2 s, Graph2 t) {
		// Goes straight to the delegate, so no node or edge mappings are recorded for copied
		// elements.
		delegate.prepareGraph(s, t);
	}

	/**
	 * Copies the source graph to the target graph using the given maps.
	 *
	 * @param s  The graph to copy.
	 * @param t  The target to copy it to.
	 * @param nm The node mapping.
	 * @param em The edge mapping.
	 */
	public void completeGraph(Graph2 s, Graph2 t, Map nm, Map em) {
		// Goes straight to the delegate; the wrapper records nothing for elements copied here.
		delegate.completeGraph(s, t, nm, em);
	}

	/**
	 * Returns the default delegate for this wrapper.
	 *
	 * @return The default factory.
	 */
	private static GraphFactory defaultDelegate() {
		return new EditorFactoryImpl(null, null);
	}
}
