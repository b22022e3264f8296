package com.intellij.openapi.graph.impl.base;

import app.treemap.Cursor2;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a node cursor; current and node give the node as a Node.
 */
public class NodeCursorImpl extends YCursorImpl implements NodeCursor {
  private final Cursor2 delegate;

  public NodeCursorImpl(final Cursor2 delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object current() {
    return node();
  }

  public Node node() {
    return (Node) GraphBase.wrap(delegate.getOwner(), Node.class);
  }

  public void cyclicNext() {
    delegate.advanceOrReset();
  }

  public void cyclicPrev() {
    delegate.retreatOrTail();
  }
}
