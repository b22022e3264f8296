package com.intellij.openapi.graph.impl.view;

import app.table.Label;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeLabel;

/**
 * Shows a Label as a NodeLabel.
 */
public class NodeLabelImpl extends GraphBase implements NodeLabel {
  /**
   * Adds no methods; it only hands the Label to GraphBase.
   */
  public NodeLabelImpl(final Label delegee) {
    super(delegee);
  }
}
