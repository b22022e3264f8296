/*
 * Publishes one model graph and the view graphs derived from it through the ModelViewManager
 * interface, with one GraphEditor doing the work behind every call. Graphs, nodes, edges, filters
 * and copy factories enter as public types and are converted with GraphBase.unwrap to Graph2,
 * GraphNode, TreeEntry, ItemFilter or GraphFactory. Results pass back through GraphBase.wrap. The
 * nested FilterImpl follows the same pattern for a single ItemFilter. The only state kept is the
 * final delegate field, so any required order of calls, such as adding a view graph before
 * synchronizing it, is decided by the GraphEditor.
 */
package com.intellij.openapi.graph.impl.view;

import app.graph.support.GraphFactory;
import app.table.GraphEditor;
import app.table.ItemFilter;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.GraphCopier;
import com.intellij.openapi.graph.view.ModelViewManager;

import java.util.Iterator;

/**
 * Adapter that exposes a GraphEditor through the public ModelViewManager interface;
 * every call unwraps its arguments to delegate types and wraps results back, so no graph logic
 * lives here.
 */
public class ModelViewManagerImpl extends GraphBase implements ModelViewManager
{
	/**
	 * Holds a typed reference to the same object handed to the GraphBase constructor, so each
	 * forwarding call can reach GraphEditor methods without a cast.
	 */
	private final GraphEditor delegate;

	/**
	 * The one delegee is stored twice, once by super(delegee) and once in the typed field, and the
	 * two never diverge because the field is final.
	 */
	public ModelViewManagerImpl(final GraphEditor delegee) {
		super(delegee);
		this.delegate = delegee;
  }


	public Graph getModel() {
    // The model comes back as a Graph wrapper; when a caller passes it back into this class, it is
    // unwrapped to Graph2 again.
    return (Graph) GraphBase.wrap(delegate.getModel(), Graph.class);
  }

	/**
	 * This three-argument form has no synchronous-update flag, so that choice is left to the
	 * GraphEditor overload; copyFactory becomes a GraphFactory and filter an ItemFilter before the
	 * call.
	 */
	public Graph createViewGraph(GraphCopier.CopyFactory copyFactory, Filter filter, boolean directed) {
    return (Graph) GraphBase.wrap(
            delegate.createViewGraph(
                    (GraphFactory) GraphBase.unwrap(copyFactory, GraphFactory.class),
                    (ItemFilter) GraphBase.unwrap(filter, ItemFilter.class),
                    directed
            ),
            Graph.class
    );
  }

	/**
	 * Differs from the overload above only by updateSynchronically, which is passed through
	 * unchanged along with the other arguments.
	 */
	public Graph createViewGraph(GraphCopier.CopyFactory copyFactory, Filter filter, boolean directed, boolean updateSynchronically) {
    return (Graph) GraphBase.wrap(
            delegate.createViewGraph(
                    (GraphFactory) GraphBase.unwrap(copyFactory, GraphFactory.class),
                    (ItemFilter) GraphBase.unwrap(filter, ItemFilter.class),
                    directed,
                    updateSynchronically
            ),
            Graph.class
    );
  }

	/**
	 * Each view graph argument in this class is cast to Graph2 after unwrapping, so graph must
	 * unwrap to that type; synchronizeNow goes straight to the delegate.
	 */
	public void addViewGraph(Graph graph, Filter filter, boolean synchronizeNow) {
    delegate.addViewGraph(
            (Graph2) GraphBase.unwrap(graph, Graph2.class),
            (ItemFilter) GraphBase.unwrap(filter, ItemFilter.class),
            synchronizeNow
    );
  }

	public void addViewGraph(Graph graph, Filter filter, boolean updateSynchronically, boolean synchronizeNow) {
    delegate.addViewGraph(
            (Graph2) GraphBase.unwrap(graph, Graph2.class),
            (ItemFilter) GraphBase.unwrap(filter, ItemFilter.class),
            updateSynchronically,
            synchronizeNow
    );
  }

	public void removeViewGraph(Graph graph) {
    delegate.removeViewGraph((Graph2) GraphBase.unwrap(graph, Graph2.class));
  }

	/**
	 * The delegate's iterator is returned as is and nothing here wraps its elements, so they are
	 * the delegate's own objects rather than Graph wrappers.
	 */
	public Iterator viewGraphs() {
    return delegate.viewGraphs();
  }

	public boolean isViewGraph(Graph graph) {
    return delegate.isViewGraph((Graph2) GraphBase.unwrap(graph, Graph2.class));
  }

	/**
	 * Edges unwrap to TreeEntry, the edge type used throughout this class; as with viewGraphs, the
	 * returned iterator's elements are not wrapped.
	 */
	public Iterator viewEdges(Edge e) {
    return delegate.viewEdges((TreeEntry) GraphBase.unwrap(e, TreeEntry.class));
  }

	/**
	 * Nodes unwrap to GraphNode, and the iterator's elements come back exactly as the delegate
	 * yields them.
	 */
	public Iterator viewNodes(Node v) {
    return delegate.viewNodes((GraphNode) GraphBase.unwrap(v, GraphNode.class));
  }

	public GraphCopier.CopyFactory getDefaultCopyFactory() {
    return (GraphCopier.CopyFactory) GraphBase.wrap(delegate.getDefaultCopyFactory(), GraphCopier.CopyFactory.class);
  }

	public void setDefaultCopyFactory(GraphCopier.CopyFactory copyFactory) {
    delegate.setDefaultCopyFactory((GraphFactory) GraphBase.unwrap(copyFactory, GraphFactory.class));
  }

	/**
	 * Model edges and view edges share the TreeEntry delegate type, so nothing here checks which
	 * side modelEdge belongs to; the lookup is scoped to the one viewGraph given.
	 */
	public Edge getViewEdge(Edge modelEdge, Graph viewGraph) {
    return (Edge) GraphBase.wrap(
            delegate.getViewEdge(
                    (TreeEntry) GraphBase.unwrap(modelEdge, TreeEntry.class),
                    (Graph2) GraphBase.unwrap(viewGraph, Graph2.class)
            ),
            Edge.class
    );
  }

	/**
	 * This is the reverse of getViewEdge; it needs no graph argument because only the single view
	 * edge is passed to the delegate.
	 */
	public Edge getModelEdge(Edge viewEdge) {
    return (Edge) GraphBase.wrap(delegate.getModelEdge((TreeEntry) GraphBase.unwrap(viewEdge, TreeEntry.class)), Edge.class);
  }

	/**
	 * This node counterpart of getViewEdge unwraps to GraphNode and Graph2 and wraps the
	 * delegate's answer as a Node.
	 */
	public Node getViewNode(Node modelNode, Graph viewGraph) {
    return (Node) GraphBase.wrap(
            delegate.getViewNode(
                    (GraphNode) GraphBase.unwrap(modelNode, GraphNode.class),
                    (Graph2) GraphBase.unwrap(viewGraph, Graph2.class)
            ),
            Node.class
    );
  }

	public Node getModelNode(Node viewNode) {
    return (Node) GraphBase.wrap(delegate.getModelNode((GraphNode) GraphBase.unwrap(viewNode, GraphNode.class)), Node.class);
  }

	/**
	 * No model graph is passed; addToModel is forwarded and the delegate creates the node for its
	 * own model.
	 */
	public Node createModelNode(boolean addToModel) {
    return (Node) GraphBase.wrap(delegate.createModelNode(addToModel), Node.class);
  }

	public Edge createModelEdge(Node source, Node target, boolean addToModel) {
    return (Edge) GraphBase.wrap(
            delegate.createModelEdge(
                    (GraphNode) GraphBase.unwrap(source, GraphNode.class),
                    (GraphNode) GraphBase.unwrap(target, GraphNode.class),
                    addToModel
            ),
            Edge.class
    );
  }

	/**
	 * Unlike createModelNode, the target view graph is named explicitly and unwrapped to Graph2.
	 */
	public Node createViewNode(Graph viewGraph, boolean addToGraph) {
    return (Node) GraphBase.wrap(
            delegate.createViewNode(
                    (Graph2) GraphBase.unwrap(viewGraph, Graph2.class), addToGraph
            ),
            Node.class
    );
  }

	/**
	 * No view graph is passed here, only the two endpoints and the flag, so the delegate works
	 * from the nodes themselves.
	 */
	public Edge createViewEdge(Node source, Node target, boolean addToGraph) {
    return (Edge) GraphBase.wrap(
            delegate.createViewEdge(
                    (GraphNode) GraphBase.unwrap(source, GraphNode.class),
                    (GraphNode) GraphBase.unwrap(target, GraphNode.class),
                    addToGraph
            ),
            Edge.class
    );
  }

	/**
	 * removeFromViews is forwarded unchanged; this and the three removal methods below differ only
	 * in the unwrap type and the meaning of their flag.
	 */
	public void removeModelEdge(Edge e, boolean removeFromViews) {
    delegate.removeModelEdge((TreeEntry) GraphBase.unwrap(e, TreeEntry.class), removeFromViews);
  }

	public void removeModelNode(Node v, boolean removeFromViews) {
    delegate.removeModelNode((GraphNode) GraphBase.unwrap(v, GraphNode.class), removeFromViews);
  }

	public void removeViewEdge(Edge e, boolean removeFromModel) {
    delegate.removeViewEdge((TreeEntry) GraphBase.unwrap(e, TreeEntry.class), removeFromModel);
  }

	public void removeViewNode(Node v, boolean removeFromModel) {
    delegate.removeViewNode((GraphNode) GraphBase.unwrap(v, GraphNode.class), removeFromModel);
  }

	/**
	 * The two bindModelToView overloads are chosen by static argument type: this Node pair unwraps
	 * to GraphNode, and the Edge pair below unwraps to TreeEntry.
	 */
	public void bindModelToView(Node modelNode, Node viewNode) {
    delegate.bindModelToView(
            (GraphNode) GraphBase.unwrap(modelNode, GraphNode.class),
            (GraphNode) GraphBase.unwrap(viewNode, GraphNode.class)
    );
  }

	public void bindModelToView(Edge modelEdge, Edge viewEdge) {
    delegate.bindModelToView(
            (TreeEntry) GraphBase.unwrap(modelEdge, TreeEntry.class),
            (TreeEntry) GraphBase.unwrap(viewEdge, TreeEntry.class)
    );
  }

	/**
	 * The no-argument form covers every view graph the delegate knows; the overloads below narrow
	 * the sync to one graph.
	 */
	public void synchronizeModelToViewGraphs() {
    delegate.synchronizeModelToViewGraphs();
  }

	public void synchronizeModelToViewGraph(Graph viewGraph) {
    delegate.synchronizeModelToViewGraph((Graph2) GraphBase.unwrap(viewGraph, Graph2.class));
  }

	/**
	 * NodeCursor unwraps to Cursor2 and EdgeCursor to EdgeIterator, and the three arguments reach
	 * the delegate in the same order.
	 */
	public void synchronizeModelToViewGraph(NodeCursor speculativeNodes, EdgeCursor speculativeEdges, Graph viewGraph) {
    delegate.synchronizeModelToViewGraph(
            (Cursor2) GraphBase.unwrap(speculativeNodes, Cursor2.class),
            (EdgeIterator) GraphBase.unwrap(speculativeEdges, EdgeIterator.class),
            (Graph2) GraphBase.unwrap(viewGraph, Graph2.class)
    );
  }

	public void synchronizeViewGraphToModel(Graph viewGraph) {
    delegate.synchronizeViewGraphToModel((Graph2) GraphBase.unwrap(viewGraph, Graph2.class));
  }

	/**
	 * The structural-change flags come in two levels: the per-view methods here take a viewGraph,
	 * and the Views pair further down takes none.
	 */
	public boolean isUpdateModelOnStructuralChangeEnabled(Graph viewGraph) {
    return delegate.isUpdateModelOnStructuralChangeEnabled((Graph2) GraphBase.unwrap(viewGraph, Graph2.class));
  }

	public void setUpdateModelOnStructuralChangeEnabled(Graph viewGraph, boolean enabled) {
    delegate.setUpdateModelOnStructuralChangeEnabled((Graph2) GraphBase.unwrap(viewGraph, Graph2.class), enabled);
  }

	public boolean isUpdateViewOnStructuralChangeEnabled(Graph viewGraph) {
    return delegate.isUpdateViewOnStructuralChangeEnabled((Graph2) GraphBase.unwrap(viewGraph, Graph2.class));
  }

	public void setUpdateViewOnStructuralChangeEnabled(Graph viewGraph, boolean enabled) {
    delegate.setUpdateViewOnStructuralChangeEnabled((Graph2) GraphBase.unwrap(viewGraph, Graph2.class), enabled);
  }

	public boolean isUpdateViewsOnStructuralChangeEnabled() {
    return delegate.isUpdateViewsOnStructuralChangeEnabled();
  }

	public void setUpdateViewsOnStructuralChangeEnabled(boolean enabled) {
    delegate.setUpdateViewsOnStructuralChangeEnabled(enabled);
  }

	/**
	 * The ItemFilter the delegate holds for this view graph is returned wrapped as a Filter, while
	 * setFilter unwraps in the opposite direction.
	 */
	public Filter getFilter(Graph viewGraph) {
    return (Filter) GraphBase.wrap(
            delegate.getFilter((Graph2) GraphBase.unwrap(viewGraph, Graph2.class)),
            Filter.class
    );
  }

	public void setFilter(Graph viewGraph, Filter filter) {
    delegate.setFilter(
            (Graph2) GraphBase.unwrap(viewGraph, Graph2.class),
            (ItemFilter) GraphBase.unwrap(filter, ItemFilter.class)
    );
  }

	/**
	 * This per-view copy factory is separate from getDefaultCopyFactory, and it also comes back
	 * wrapped as a GraphCopier.CopyFactory.
	 */
	public GraphCopier.CopyFactory getCopyFactory(Graph viewGraph) {
    return (GraphCopier.CopyFactory) GraphBase.wrap(
            delegate.getCopyFactory((Graph2) GraphBase.unwrap(viewGraph, Graph2.class)),
            GraphCopier.CopyFactory.class
    );
  }

	public void setCopyFactory(Graph viewGraph, GraphCopier.CopyFactory copyFactory) {
    delegate.setCopyFactory(
            (Graph2) GraphBase.unwrap(viewGraph, Graph2.class),
            (GraphFactory) GraphBase.unwrap(copyFactory, GraphFactory.class)
    );
  }

	/**
	 * This only forwards to the delegate, since the wrapper holds nothing of its own beyond the
	 * delegate reference.
	 */
	public void dispose() {
    delegate.dispose();
  }

	public boolean isInnerGraphBindingAllowed() {
    return delegate.isInnerGraphBindingAllowed();
  }

	public void setInnerGraphBindingAllowed(boolean allowed) {
    delegate.setInnerGraphBindingAllowed(allowed);
  }


  /**
   * Adapter for an ItemFilter; each accept method unwraps the node or edge and returns the
   * delegate's answer unchanged.
   */
  public static class FilterImpl extends GraphBase implements Filter
  {
		/**
		 * Holds the typed ItemFilter that the six accept methods query.
		 */
		private final ItemFilter delegate;

		public FilterImpl(final ItemFilter delegee){
      super(delegee);
      this.delegate = delegee;
    }


		/**
		 * The names do not match one to one, so keep the pairing when editing: acceptInsertion
		 * calls candidateNode or candidateEdge, acceptRemoval calls selectsNode or selectsEdge,
		 * and acceptRetention calls acceptsNode or acceptsEdge.
		 */
		public boolean acceptInsertion(Node viewNode) {
      return delegate.candidateNode((GraphNode) GraphBase.unwrap(viewNode, GraphNode.class));
    }

		public boolean acceptInsertion(Edge viewEdge) {
      return delegate.candidateEdge((TreeEntry) GraphBase.unwrap(viewEdge, TreeEntry.class));
    }

		public boolean acceptRemoval(Node viewNode) {
      return delegate.selectsNode((GraphNode) GraphBase.unwrap(viewNode, GraphNode.class));
    }

		public boolean acceptRemoval(Edge viewEdge) {
      return delegate.selectsEdge((TreeEntry) GraphBase.unwrap(viewEdge, TreeEntry.class));
    }

		public boolean acceptRetention(Node modelNode) {
      return delegate.acceptsNode((GraphNode) GraphBase.unwrap(modelNode, GraphNode.class));
    }

		public boolean acceptRetention(Edge modelEdge) {
      return delegate.acceptsEdge((TreeEntry) GraphBase.unwrap(modelEdge, TreeEntry.class));
    }
  }
}
