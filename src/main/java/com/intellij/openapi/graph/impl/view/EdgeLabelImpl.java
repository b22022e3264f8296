package com.intellij.openapi.graph.impl.view;

import app.table.EdgeModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeLabel;

/**
 * Shows a EdgeModel as a EdgeLabel.
 */
public class EdgeLabelImpl extends GraphBase implements EdgeLabel {
  /**
   * Adds no methods; it only hands the EdgeModel to GraphBase.
   */
  public EdgeLabelImpl(final EdgeModel delegee) {
    super(delegee);
  }
}
