package com.intellij.openapi.graph.impl.util;

import app.graph.support.DelegatingFactory;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.GraphCopier;

/**
 * Holds the adapter of the copy factories that copy graph data around their delegate: a
 * DelegatingFactory shows as a GraphCopier.GraphDataCopyFactory.
 */
public final class GraphCopierImpl {

  private GraphCopierImpl() {
  }

  public static class GraphDataCopyFactoryImpl extends GraphBase implements GraphCopier.GraphDataCopyFactory {
    public GraphDataCopyFactoryImpl(final DelegatingFactory delegee) {
      super(delegee);
    }
  }
}
