package com.intellij.openapi.graph.impl.base;

import app.treemap.GraphNode;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a GraphNode as a Node.
 */
public class NodeImpl extends GraphBase implements Node {
  private final GraphNode delegate;

  public NodeImpl(final GraphNode delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Each result is a new adapter around the model's answer, so compare results with equals, not
   * ==.
   */
  public Graph getGraph() {
    return (Graph) GraphBase.wrap(delegate.getGraph(), Graph.class);
  }

  public int index() {
    // Index and degree counts come straight from the model, with no wrapping.
    return delegate.index();
  }

  public int degree() {
    return delegate.degree();
  }

  public int inDegree() {
    return delegate.inDegree();
  }

  public int outDegree() {
    return delegate.outDegree();
  }

  public Edge firstOutEdge() {
    // A null from the model comes back as null, because wrap passes null through.
    return (Edge) GraphBase.wrap(delegate.firstOutEdge(), Edge.class);
  }

  public Edge firstInEdge() {
    return (Edge) GraphBase.wrap(delegate.firstInEdge(), Edge.class);
  }

  public EdgeCursor edges() {
    return (EdgeCursor) GraphBase.wrap(delegate.edges(), EdgeCursor.class);
  }

  public EdgeCursor outEdges() {
    return (EdgeCursor) GraphBase.wrap(delegate.outEdges(), EdgeCursor.class);
  }

  public EdgeCursor inEdges() {
    return (EdgeCursor) GraphBase.wrap(delegate.inEdges(), EdgeCursor.class);
  }

  public NodeCursor successors() {
    // The model cursor is wrapped as a NodeCursor, so its elements come back as nodes.
    return (NodeCursor) GraphBase.wrap(delegate.successors(), NodeCursor.class);
  }

  public NodeCursor predecessors() {
    return (NodeCursor) GraphBase.wrap(delegate.predecessors(), NodeCursor.class);
  }

  public NodeCursor neighbors() {
    return (NodeCursor) GraphBase.wrap(delegate.neighbors(), NodeCursor.class);
  }
}
