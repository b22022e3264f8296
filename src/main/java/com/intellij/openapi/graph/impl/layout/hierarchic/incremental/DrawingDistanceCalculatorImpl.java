package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DrawingDistanceCalculator;

/**
 * Shows the layered layouter's SpacingProvider as a DrawingDistanceCalculator.
 */
public class DrawingDistanceCalculatorImpl extends GraphBase implements DrawingDistanceCalculator {
  /**
   * Adds no methods; it only hands the SpacingProvider to GraphBase.
   */
  public DrawingDistanceCalculatorImpl(final layout.hierarchic.sequencing.SpacingProvider delegee) {
    super(delegee);
  }
}
