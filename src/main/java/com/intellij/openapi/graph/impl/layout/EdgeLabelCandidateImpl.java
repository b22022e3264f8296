/*
 * Edge-specific label candidate adapter around an EdgeLabelCandidateDelegate; every method it has
 * comes from LabelCandidateImpl.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.EdgeLabelCandidateDelegate;

import com.intellij.openapi.graph.layout.EdgeLabelCandidate;

public class EdgeLabelCandidateImpl extends LabelCandidateImpl implements EdgeLabelCandidate {
  private final EdgeLabelCandidateDelegate delegate3;

  public EdgeLabelCandidateImpl(final EdgeLabelCandidateDelegate delegee) {
    super(delegee);
    this.delegate3 = delegee;
  }
}
