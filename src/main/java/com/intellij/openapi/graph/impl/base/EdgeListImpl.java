package com.intellij.openapi.graph.impl.base;

import app.treemap.EdgeList2;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows an EdgeList2, the model's edge list, as an EdgeList.
 */
public class EdgeListImpl extends YListImpl implements EdgeList {
  private final EdgeList2 delegate;

  public EdgeListImpl(final EdgeList2 delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * A null first entry stays null, because wrap passes null through.
   */
  public Edge firstEdge() {
    return (Edge) GraphBase.wrap(delegate.first(), Edge.class);
  }

  /**
   * The model's cursor is wrapped by whichever scanned adapter implements EdgeCursor.
   */
  public EdgeCursor edges() {
    return (EdgeCursor) GraphBase.wrap(delegate.edges(), EdgeCursor.class);
  }
}
