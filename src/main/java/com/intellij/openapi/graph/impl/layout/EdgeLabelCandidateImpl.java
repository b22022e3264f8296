package com.intellij.openapi.graph.impl.layout;

import app.geom.aP;

import com.intellij.openapi.graph.layout.EdgeLabelCandidate;

public class EdgeLabelCandidateImpl extends LabelCandidateImpl implements EdgeLabelCandidate {
  private final aP delegate3;

  /**
   * The same delegate goes to the superclass and is also kept here under its own type.
   */
  public EdgeLabelCandidateImpl(final aP delegee) {
    super(delegee);
    this.delegate3 = delegee;
  }
}
