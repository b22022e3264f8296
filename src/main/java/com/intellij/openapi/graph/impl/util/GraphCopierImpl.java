package com.intellij.openapi.graph.impl.util;

import app.graph.support.DelegatingFactory;
import app.graph.support.GraphFactory;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.GraphCopier;

/**
 * Holds the adapters of the copy factories: a GraphFactory shows as a GraphCopier.CopyFactory, a
 * DelegatingFactory, which copies graph data around its delegate, as a GraphCopier.GraphDataCopyFactory.
 */
public final class GraphCopierImpl {

  /**
   * Private constructor: this class is never made and only holds the two nested adapters.
   */
  private GraphCopierImpl() {
  }

  /**
   * Wraps a DelegatingFactory, the factory that copies graph data around its delegate.
   */
  public static class GraphDataCopyFactoryImpl extends GraphBase implements GraphCopier.GraphDataCopyFactory {
    public GraphDataCopyFactoryImpl(final DelegatingFactory delegee) {
      super(delegee);
    }
  }

  /**
   * Wraps a plain GraphFactory as the simpler CopyFactory.
   */
  public static class CopyFactoryImpl extends GraphBase implements GraphCopier.CopyFactory {
    public CopyFactoryImpl(final GraphFactory delegee) {
      super(delegee);
    }
  }
}
