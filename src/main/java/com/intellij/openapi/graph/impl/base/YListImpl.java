package com.intellij.openapi.graph.impl.base;

import app.treemap.LinkedMap;

import com.intellij.openapi.graph.base.YCursor;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a LinkedMap, the model's list, as a YList. Elements go in unwrapped and come out as the
 * model holds them.
 */
public class YListImpl extends GraphBase implements YList {
  private final LinkedMap delegate;

  public YListImpl(final LinkedMap delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public int size() {
    return delegate.size();
  }

  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  public boolean add(final Object o) {
    // Adapters go in as their model objects, so this list stores the model's values.
    return delegate.add(GraphBase.unwrap(o, Object.class));
  }

  public Object first() {
    // Wrapping to Object.class leaves the value unchanged, so the model object comes back, not an
    // adapter.
    return GraphBase.wrap(delegate.first(), Object.class);
  }

  public void clear() {
    delegate.clear();
  }

  public YCursor cursor() {
    return (YCursor) GraphBase.wrap(delegate.cursor(), YCursor.class);
  }
}
