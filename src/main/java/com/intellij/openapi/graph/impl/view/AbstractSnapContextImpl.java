package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.AbstractSnapContext;

/**
 * The base of the adapters of the snap contexts.
 */
public abstract class AbstractSnapContextImpl extends GraphBase implements AbstractSnapContext {
  /**
   * Takes any Object, so each subclass fixes the type of its snap context.
   */
  public AbstractSnapContextImpl(final Object delegee) {
    super(delegee);
  }
}
