/*
 * Wraps a NodeLabelCandidateDelegate as a NodeLabelCandidate. Its behaviour is inherited from
 * LabelCandidateImpl, which receives the same object.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.NodeLabelCandidateDelegate;

import com.intellij.openapi.graph.layout.NodeLabelCandidate;

public class NodeLabelCandidateImpl extends LabelCandidateImpl
  implements NodeLabelCandidate
{
  private final NodeLabelCandidateDelegate delegate;

  public NodeLabelCandidateImpl(NodeLabelCandidateDelegate delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }
}
