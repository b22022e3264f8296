package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.util.GraphCopier;
import java.util.Iterator;

public interface ModelViewManager {
  Graph getModel();
  /**
   * The two createViewGraph overloads differ only by the updateSynchronically flag.
   */
  Graph createViewGraph(GraphCopier.CopyFactory copyFactory, Filter filter, boolean directed);
  Graph createViewGraph(GraphCopier.CopyFactory copyFactory, Filter filter, boolean directed, boolean updateSynchronically);
  /**
   * The two addViewGraph overloads differ only by the updateSynchronically flag; synchronizeNow is
   * present in both.
   */
  void addViewGraph(Graph graph, Filter filter, boolean synchronizeNow);
  void addViewGraph(Graph graph, Filter filter, boolean updateSynchronically, boolean synchronizeNow);
  void removeViewGraph(Graph graph);
  Iterator viewGraphs();
  boolean isViewGraph(Graph graph);
  /**
   * A model element can have a view element in each view graph, so these return iterators, and
   * getViewEdge and getViewNode need the view graph.
   */
  Iterator viewEdges(Edge e);
  Iterator viewNodes(Node v);
  GraphCopier.CopyFactory getDefaultCopyFactory();
  void setDefaultCopyFactory(GraphCopier.CopyFactory copyFactory);
  Edge getViewEdge(Edge modelEdge, Graph viewGraph);
  /**
   * The reverse lookup takes no graph, because the return type allows a single model element per
   * view element.
   */
  Edge getModelEdge(Edge viewEdge);
  Node getViewNode(Node modelNode, Graph viewGraph);
  Node getModelNode(Node viewNode);
  /**
   * The boolean controls whether the new element is added to its graph.
   */
  Node createModelNode(boolean addToModel);
  Edge createModelEdge(Node source, Node target, boolean addToModel);
  Node createViewNode(Graph viewGraph, boolean addToGraph);
  Edge createViewEdge(Node source, Node target, boolean addToGraph);
  /**
   * Each removal takes a flag for carrying the removal over to the other side.
   */
  void removeModelEdge(Edge e, boolean removeFromViews);
  void removeModelNode(Node v, boolean removeFromViews);
  void removeViewEdge(Edge e, boolean removeFromModel);
  void removeViewNode(Node v, boolean removeFromModel);
  void bindModelToView(Node modelNode, Node viewNode);
  void bindModelToView(Edge modelEdge, Edge viewEdge);
  void synchronizeModelToViewGraphs();
  void synchronizeModelToViewGraph(Graph viewGraph);
  /**
   * This overload takes cursors of speculative nodes and edges in addition to the view graph.
   */
  void synchronizeModelToViewGraph(NodeCursor speculativeNodes, EdgeCursor speculativeEdges, Graph viewGraph);
  void synchronizeViewGraphToModel(Graph viewGraph);
  /**
   * Structural update flags are kept per view graph in each direction, plus one flag for all
   * views.
   */
  boolean isUpdateModelOnStructuralChangeEnabled(Graph viewGraph);
  void setUpdateModelOnStructuralChangeEnabled(Graph viewGraph, boolean enabled);
  boolean isUpdateViewOnStructuralChangeEnabled(Graph viewGraph);
  void setUpdateViewOnStructuralChangeEnabled(Graph viewGraph, boolean enabled);
  boolean isUpdateViewsOnStructuralChangeEnabled();
  void setUpdateViewsOnStructuralChangeEnabled(boolean enabled);
  Filter getFilter(Graph viewGraph);
  void setFilter(Graph viewGraph, Filter filter);
  GraphCopier.CopyFactory getCopyFactory(Graph viewGraph);
  void setCopyFactory(Graph viewGraph, GraphCopier.CopyFactory copyFactory);
  void dispose();
  boolean isInnerGraphBindingAllowed();
  void setInnerGraphBindingAllowed(boolean allowed);

  /**
   * A Filter answers separately for insertion, removal and retention, each for nodes and for
   * edges.
   */
  interface Filter {
    boolean acceptInsertion(Node viewNode);
    boolean acceptInsertion(Edge viewEdge);
    boolean acceptRemoval(Node viewNode);
    boolean acceptRemoval(Edge viewEdge);
    boolean acceptRetention(Node modelNode);
    boolean acceptRetention(Edge modelEdge);
  }
}
