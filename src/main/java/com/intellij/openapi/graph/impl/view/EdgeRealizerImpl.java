package com.intellij.openapi.graph.impl.view;

import app.table.Label2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeRealizer;

/**
 * Shows a Label2 as a EdgeRealizer.
 */
public class EdgeRealizerImpl extends GraphBase implements EdgeRealizer {
  /**
   * Adds no methods; it only hands the Label2 to GraphBase.
   */
  public EdgeRealizerImpl(final Label2 delegee) {
    super(delegee);
  }
}
