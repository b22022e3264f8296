package com.intellij.openapi.graph.impl.base;

import app.treemap.EdgeCollection;

import com.intellij.openapi.graph.base.YCursor;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows an EdgeCollection, the model's cursor, as a YCursor.
 */
public class YCursorImpl extends GraphBase implements YCursor {
  private final EdgeCollection delegate;

  public YCursorImpl(final EdgeCollection delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public boolean ok() {
    return delegate.hasNode();
  }

  public void next() {
    delegate.advance();
  }

  public void prev() {
    delegate.retreat();
  }

  public void toFirst() {
    delegate.resetToHead();
  }

  public void toLast() {
    delegate.resetToTail();
  }

  public int size() {
    // Size is read from the model, not counted here.
    return delegate.getSize();
  }

  public Object current() {
    // Wrapping to Object.class returns every value unchanged; the node and edge cursors override
    // this method.
    return GraphBase.wrap(delegate.getValue(), Object.class);
  }
}
