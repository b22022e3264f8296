package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;


import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IntValueHolder;

/**
 * Mutable int holder that forwards to a delegate of type IntValueHolder; whether it reports a value comes from
 * the delegate, not from a flag stored here.
 */
public class IntValueHolderImpl extends GraphBase implements IntValueHolder {
  private final app.layout.hierarchic.IntValueHolder holder;

  public IntValueHolderImpl(final app.layout.hierarchic.IntValueHolder delegee) {
    super(delegee);
    holder = delegee;
  }

  public void setValue(int _i) {
    holder.setValue(_i);
  }

  public int getValue() {
    return holder.getValue();
  }

  public boolean providesValue() {
    return holder.providesValue();
  }
}
