package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodePlacer;

/**
 * Shows the layered layouter's NodePlacement as a NodePlacer.
 */
public class NodePlacerImpl extends GraphBase implements NodePlacer {
  /**
   * Adds no methods; it only hands the NodePlacement to GraphBase.
   */
  public NodePlacerImpl(final app.layout.hierarchic.config.NodePlacement delegee) {
    super(delegee);
  }
}
