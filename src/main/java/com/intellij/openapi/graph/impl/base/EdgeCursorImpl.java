package com.intellij.openapi.graph.impl.base;

import app.treemap.EdgeIterator;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows an edge cursor; current and edge give the edge as an Edge.
 */
public class EdgeCursorImpl extends YCursorImpl implements EdgeCursor {
  private final EdgeIterator delegate;

  public EdgeCursorImpl(final EdgeIterator delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Overrides YCursorImpl.current, whose wrap to Object leaves values raw, so the element comes
   * back as an Edge.
   */
  public Object current() {
    return edge();
  }

  public Edge edge() {
    // wrap throws ClassCastException if no adapter shows the model value as an Edge; null stays
    // null.
    return (Edge) GraphBase.wrap(delegate.getNode(), Edge.class);
  }

  public void cyclicNext() {
    delegate.advanceOrReset();
  }

  public void cyclicPrev() {
    delegate.retreatOrTail();
  }
}
