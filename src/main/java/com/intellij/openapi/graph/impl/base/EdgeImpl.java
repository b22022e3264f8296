package com.intellij.openapi.graph.impl.base;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a TreeEntry as an Edge.
 */
public class EdgeImpl extends GraphBase implements Edge {
  private final TreeEntry delegate;

  public EdgeImpl(final TreeEntry delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Every getter builds a fresh adapter, so compare results with equals, not ==.
   */
  public Graph getGraph() {
    return (Graph) GraphBase.wrap(delegate.getOwner(), Graph.class);
  }

  public int index() {
    return delegate.getIndex();
  }

  public Node source() {
    return (Node) GraphBase.wrap(delegate.getStartNode(), Node.class);
  }

  public Node target() {
    return (Node) GraphBase.wrap(delegate.getEndNode(), Node.class);
  }

  public Node opposite(final Node node) {
    // The given Node is unwrapped to its GraphNode first; the answer is wrapped back, and null
    // stays null.
    return (Node) GraphBase.wrap(delegate.getOtherNode((GraphNode) GraphBase.unwrap(node, GraphNode.class)), Node.class);
  }

  public boolean isSelfLoop() {
    return delegate.isLoop();
  }
}
