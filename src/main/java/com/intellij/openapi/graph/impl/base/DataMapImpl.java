package com.intellij.openapi.graph.impl.base;

import app.treemap.ValueWriter;

import com.intellij.openapi.graph.base.DataMap;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * The setters of the node and edge maps; keys and values are unwrapped on the way in.
 */
public abstract class DataMapImpl extends DataProviderImpl implements DataMap {
  /**
   * The same object the superclass holds, typed as a ValueWriter for the setters; it must also be
   * a Handle.
   */
  private final ValueWriter delegate;

  /**
   * Because the class is abstract, the adapter scan skips it and wrap builds its subclasses
   * instead.
   */
  protected DataMapImpl(final ValueWriter delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public void set(final Object key, final Object value) {
    delegate.setObject(GraphBase.unwrap(key, Object.class), GraphBase.unwrap(value, Object.class));
  }

  /**
   * The primitive setters unwrap only the key; the value is stored as given.
   */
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
