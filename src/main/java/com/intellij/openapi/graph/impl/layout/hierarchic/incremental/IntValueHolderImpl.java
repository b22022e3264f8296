package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import b.h.h.a.bd;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IntValueHolder;

/**
 * Mutable int holder that forwards to a delegate of type bd; whether it reports a value comes from
 * the delegate, not from a flag stored here.
 */
public class IntValueHolderImpl extends GraphBase implements IntValueHolder {
  private final bd holder;

  public IntValueHolderImpl(final bd delegee) {
    super(delegee);
    holder = delegee;
  }

  public void setValue(int _i) {
    holder.a(_i);
  }

  public int getValue() {
    return holder.a();
  }

  public boolean providesValue() {
    return holder.b();
  }
}
