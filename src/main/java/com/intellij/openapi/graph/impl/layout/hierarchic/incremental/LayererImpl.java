package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layerer;

/**
 * Shows the layered layouter's GraphLayerer as a Layerer.
 */
public class LayererImpl extends GraphBase implements Layerer {
  /**
   * Adds no methods; it only hands the layerer to GraphBase.
   */
  public LayererImpl(final hierarchic.layout.core.GraphLayerer delegee) {
    super(delegee);
  }
}
