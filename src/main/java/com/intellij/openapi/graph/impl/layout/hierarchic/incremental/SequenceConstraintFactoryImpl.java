package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.SequenceConstraintFactory;

/**
 * Shows the layered layouter's SequenceConstraints as a SequenceConstraintFactory.
 */
public class SequenceConstraintFactoryImpl extends GraphBase implements SequenceConstraintFactory {
  /**
   * Adds no methods; it only hands the SequenceConstraints to GraphBase.
   */
  public SequenceConstraintFactoryImpl(final app.layout.hierarchic.config.SequenceConstraints delegee) {
    super(delegee);
  }
}
