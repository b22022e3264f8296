package com.intellij.openapi.graph.impl.view;

import app.table.GraphView;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DView;

/**
 * Shows a GraphView as a Graph2DView.
 */
public class Graph2DViewImpl extends GraphBase implements Graph2DView {
  /**
   * Adds no methods; it only hands the GraphView to GraphBase.
   */
  public Graph2DViewImpl(final GraphView delegee) {
    super(delegee);
  }
}
