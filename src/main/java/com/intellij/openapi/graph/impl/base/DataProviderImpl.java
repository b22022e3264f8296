package com.intellij.openapi.graph.impl.base;

import app.treemap.Handle;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a Handle as a DataProvider; the key is unwrapped, so a Node asks for its GraphNode.
 */
public class DataProviderImpl extends GraphBase implements DataProvider {
  private final Handle delegate;

  public DataProviderImpl(final Handle delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public Object get(final Object key) {
    // Wrapping to Object.class returns any value unchanged, so a stored model object comes back as
    // it is, not as an adapter.
    return GraphBase.wrap(delegate.get(GraphBase.unwrap(key, Object.class)), Object.class);
  }

  /**
   * Primitive reads need no wrapping; only the key is unwrapped.
   */
  public int getInt(final Object key) {
    return delegate.getInt(GraphBase.unwrap(key, Object.class));
  }

  public double getDouble(final Object key) {
    return delegate.getDouble(GraphBase.unwrap(key, Object.class));
  }

  public boolean getBool(final Object key) {
    return delegate.getBool(GraphBase.unwrap(key, Object.class));
  }
}
