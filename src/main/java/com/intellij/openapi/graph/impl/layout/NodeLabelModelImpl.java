package com.intellij.openapi.graph.impl.layout;

import app.geom.NodeLabelPositionModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelModel;

/**
 * Shows a node label model that has no adapter of its own, such as a node label of the view
 * graph, as a NodeLabelModel.
 */
public class NodeLabelModelImpl extends GraphBase implements NodeLabelModel {
  /**
   * Adds no methods; it only hands the position model to GraphBase.
   */
  public NodeLabelModelImpl(final NodeLabelPositionModel delegee) {
    super(delegee);
  }
}
