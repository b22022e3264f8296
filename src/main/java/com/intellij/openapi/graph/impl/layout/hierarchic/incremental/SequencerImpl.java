package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Sequencer;

/**
 * Shows the layered layouter's NodeOrderer as a Sequencer.
 */
public class SequencerImpl extends GraphBase implements Sequencer {
  /**
   * Adds no methods; it only hands the NodeOrderer to GraphBase.
   */
  public SequencerImpl(final hierarchic.layout.NodeOrderer delegee) {
    super(delegee);
  }
}
