package com.intellij.openapi.graph.impl.base;

import app.treemap.Property;

import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a Property as a EdgeMap; keys and values are unwrapped on the way in.
 */
public class EdgeMapImpl extends DataProviderImpl implements EdgeMap {
  private final Property delegate;

  public EdgeMapImpl(final Property delegee) {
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
