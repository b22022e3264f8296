package com.intellij.openapi.graph.impl.base;

import app.treemap.DoubleMap;

import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a DoubleMap as a NodeMap; keys and values are unwrapped on the way in.
 */
public class NodeMapImpl extends DataProviderImpl implements NodeMap {
  private final DoubleMap delegate;

  public NodeMapImpl(final DoubleMap delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public void set(final Object key, final Object value) {
    delegate.setObject(GraphBase.unwrap(key, Object.class), GraphBase.unwrap(value, Object.class));
  }

  public void setInt(final Object key, final int value) {
    delegate.setInt(GraphBase.unwrap(key, Object.class), value);
  }

  public void setDouble(final Object key, final double value) {
    delegate.setDouble(GraphBase.unwrap(key, Object.class), value);
  }

  public void setBool(final Object key, final boolean value) {
    delegate.setBool(GraphBase.unwrap(key, Object.class), value);
  }
}
