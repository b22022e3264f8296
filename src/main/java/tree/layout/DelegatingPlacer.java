/*
 * Adapts a wrapped NodePlacer to the PlacerBase contract by forwarding placement, subtree
 * placement and handler creation to it. The parent center handle is wrapped in a HandleWrapper
 * tied to this placer before the delegate sees it, and the delegate's handler is wrapped in a
 * SubtreeAdapter that carries this placer's orientation. The two protected hooks that PlacerBase
 * subclasses normally implement throw, since the delegate does that work and they must never be
 * reached through this class.
 */
package tree.layout;

import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.ValueWriter;
import app.geom.LayoutGraphModel;
import app.table.ConstantTable2;

/**
 * Adapter that forwards placement to a wrapped NodePlacer.
 */
class DelegatingPlacer extends PlacerBase {
	private final NodePlacer delegate;
	
	/**
	 * Kept only so that outerOf can hand it back to callers holding the placer.
	 */
	private final LayoutPlan outer;
	
	public DelegatingPlacer(LayoutPlan outer, NodePlacer delegate,
		Orientation orientation) {
		super(orientation);
		this.outer = outer;
		this.delegate = delegate;
	}
	
	/**
	 * This implementation of <code>place</code> uses the
	 * <code>place</code> implementation of the delegated NodePlacer
	 * without any further processing. Thus, the <code>orientation</code>
	 * is unused here.
	 */
	public void place(GraphNode node, ValueWriter writer) {
		delegate.place(node, writer);
	}
	
	protected byte childConnector(GraphNode child) {
		throw new UnsupportedOperationException(
			"This method should not be reached since the wrapped NodePlacer determines the child connector.");
	}
	
	/**
	 * The delegate receives the wrapped parent center and every other argument unchanged.
	 */
	public Subtree placeSubtree(final Handle parentCenter,
		final Handle subtreeRoot, final LayoutGraphModel graph,
		final GraphNode child, final byte connector) {
		final HandleWrapper centerWrapper = new HandleWrapper(this, parentCenter);
		return delegate.placeSubtree(centerWrapper, subtreeRoot, graph, child, connector);
	}
	
	protected SubtreeBounds placeSubtree(GraphNode node, byte direction) {
		throw new UnsupportedOperationException(
			"This method should not be reached since the wrapped NodePlacer places the subtree.");
	}
	
	/**
	 * The handler returned by the delegate is not used directly; callers get the adapter, which
	 * also holds the scope, graph, parent and this placer's orientation.
	 */
	public EdgeRouteHandler createHandler(PlacementScope context,
		LayoutGraphModel graph, GraphNode parent) {
		return new SubtreeAdapter(this, delegate.createHandler(context, graph,
			parent), context, graph, parent, orientation);
	}
	
	static LayoutPlan outerOf(DelegatingPlacer placer) {
		return placer.outer;
	}
	
	private static final long key = ConstantTable2.merge(-6800046488371168683L, -6580943132248212492L, null).advance(158594379367804L);
	
}
