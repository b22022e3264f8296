package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;


import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IntValueHolderAdapter;

/**
 * Read-only adapter over a delegate of type IntValueHolderAdapter. Keys are unwrapped before lookup, and only the
 * Object result of get is wrapped again; primitive results are returned as they are.
 */
public class IntValueHolderAdapterImpl extends GraphBase implements IntValueHolderAdapter {
  private final app.layout.hierarchic.IntValueHolderAdapter adapter;

  public IntValueHolderAdapterImpl(final app.layout.hierarchic.IntValueHolderAdapter delegee) {
    super(delegee);
    adapter = delegee;
  }

  public Object get(Object _o) {
    return GraphBase.wrap(adapter.get(GraphBase.unwrap(_o, Object.class)), Object.class);
  }

  public boolean getBool(Object _o) {
    return adapter.getBool(GraphBase.unwrap(_o, Object.class));
  }

  public double getDouble(Object _o) {
    return adapter.getDouble(GraphBase.unwrap(_o, Object.class));
  }

  public int getInt(Object _o) {
    return adapter.getInt(GraphBase.unwrap(_o, Object.class));
  }
}
