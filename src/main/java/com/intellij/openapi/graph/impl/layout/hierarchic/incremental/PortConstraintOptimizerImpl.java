package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PortConstraintOptimizer;

/**
 * Shows the layered layouter's PortConstraintOptimizer as a PortConstraintOptimizer.
 */
public class PortConstraintOptimizerImpl extends GraphBase implements PortConstraintOptimizer {
  /**
   * Adds no methods; it only hands the port constraint optimizer to GraphBase.
   */
  public PortConstraintOptimizerImpl(final app.layout.hierarchic.PortConstraintOptimizer delegee) {
    super(delegee);
  }
}
