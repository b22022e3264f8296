package com.intellij.openapi.graph.impl.base;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;

import java.util.Iterator;

/**
 * Shows a Graph2, the model graph, as a Graph: nodes and edges are created, removed and put back
 * on the model, and come back wrapped.
 */
public class GraphImpl extends GraphBase implements Graph {
  private final Graph2 delegate;

  public GraphImpl(final Graph2 delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Results are fresh adapters, so two lookups of one node are equal but not ==.
   */
  public Node createNode() {
    return (Node) GraphBase.wrap(delegate.createNode(), Node.class);
  }

  public Edge createEdge(final Node source, final Node target) {
    // Both ends are unwrapped to GraphNode; a null end reaches the model as null.
    return (Edge) GraphBase.wrap(delegate.createEdge((GraphNode) GraphBase.unwrap(source, GraphNode.class),
        (GraphNode) GraphBase.unwrap(target, GraphNode.class)), Edge.class);
  }

  public Edge createEdge(final Node source, final Edge sourceReference, final Node target, final Edge targetReference,
                         final int sourceMode, final int targetMode) {
    // The reference edges and both modes go to the model untouched; the model gives them their
    // meaning.
    return (Edge) GraphBase.wrap(delegate.createEdge((GraphNode) GraphBase.unwrap(source, GraphNode.class),
        (TreeEntry) GraphBase.unwrap(sourceReference, TreeEntry.class), (GraphNode) GraphBase.unwrap(target, GraphNode.class),
        (TreeEntry) GraphBase.unwrap(targetReference, TreeEntry.class), sourceMode, targetMode), Edge.class);
  }

  public void removeNode(final Node node) {
    // The adapter is unwrapped, and the model performs the removal; reInsertNode later takes the
    // same node back.
    delegate.removeNode((GraphNode) GraphBase.unwrap(node, GraphNode.class));
  }

  public void removeEdge(final Edge edge) {
    delegate.removeEdge((TreeEntry) GraphBase.unwrap(edge, TreeEntry.class));
  }

  public void reInsertNode(final Node node) {
    delegate.reInsertNode((GraphNode) GraphBase.unwrap(node, GraphNode.class));
  }

  public void reInsertEdge(final Edge edge) {
    delegate.reInsertEdge((TreeEntry) GraphBase.unwrap(edge, TreeEntry.class));
  }

  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  public int nodeCount() {
    return delegate.nodeCount();
  }

  public int edgeCount() {
    return delegate.edgeCount();
  }

  public NodeCursor nodes() {
    return (NodeCursor) GraphBase.wrap(delegate.nodes(), NodeCursor.class);
  }

  public EdgeCursor edges() {
    return (EdgeCursor) GraphBase.wrap(delegate.edges(), EdgeCursor.class);
  }

  public Node firstNode() {
    return (Node) GraphBase.wrap(delegate.firstNode(), Node.class);
  }

  public Node[] getNodeArray() {
    // The model's array is rebuilt on every call. For example, four nodes give a new Node[4] of
    // fresh adapters.
    return (Node[]) GraphBase.wrap(delegate.getNodeArray(), Node[].class);
  }

  public Edge[] getEdgeArray() {
    return (Edge[]) GraphBase.wrap(delegate.getEdgeArray(), Edge[].class);
  }

  public Edge getEdge(final Node source, final Node target) {
    // The model's findEdge answers; a null result comes back as null.
    return (Edge) GraphBase.wrap(delegate.findEdge((GraphNode) GraphBase.unwrap(source, GraphNode.class),
        (GraphNode) GraphBase.unwrap(target, GraphNode.class)), Edge.class);
  }

  public NodeMap createNodeMap() {
    return (NodeMap) GraphBase.wrap(delegate.createNodeMap(), NodeMap.class);
  }

  public EdgeMap createEdgeMap() {
    return (EdgeMap) GraphBase.wrap(delegate.createEdgeMap(), EdgeMap.class);
  }

  public void addDataProvider(final Object key, final DataProvider provider) {
    // A provider that is neither an adapter nor a Handle fails this cast with ClassCastException.
    delegate.addDataProvider(GraphBase.unwrap(key, Object.class), (Handle) GraphBase.unwrap(provider, Handle.class));
  }

  public DataProvider getDataProvider(final Object key) {
    // The model's entry for the key is wrapped as a DataProvider; null comes back as null.
    return (DataProvider) GraphBase.wrap(delegate.entryFor(GraphBase.unwrap(key, Object.class)), DataProvider.class);
  }

  public void removeDataProvider(final Object key) {
    delegate.removeDataProvider(GraphBase.unwrap(key, Object.class));
  }

  /**
   * The nodes as the model holds them, for callers that read the graph as a GraphInterface.
   */
  public Iterator nodeObjects() {
    // Unlike nodes(), these items are not wrapped.
    return delegate.nodeIterator();
  }

  public Iterator edgeObjects() {
    return delegate.edgeIterator();
  }
}
