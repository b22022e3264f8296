package com.intellij.openapi.graph.impl.view;

import app.table.ShapeNode;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Shows a ShapeNode as a NodeRealizer.
 */
public class NodeRealizerImpl extends GraphBase implements NodeRealizer {
  /**
   * Adds no methods; it only hands the ShapeNode to GraphBase.
   */
  public NodeRealizerImpl(final ShapeNode delegee) {
    super(delegee);
  }
}
