package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayerConstraintFactory;

/**
 * Shows the layered layouter's LayerConstraints as a LayerConstraintFactory.
 */
public class LayerConstraintFactoryImpl extends GraphBase implements LayerConstraintFactory {
  /**
   * Adds no methods; it only hands the LayerConstraints to GraphBase.
   */
  public LayerConstraintFactoryImpl(final app.layout.hierarchic.config.LayerConstraints delegee) {
    super(delegee);
  }
}
