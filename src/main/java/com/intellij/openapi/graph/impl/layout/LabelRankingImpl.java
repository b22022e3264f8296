/*
 * Adapts a LabelRankingModel to LabelRanking: getProfit unwraps the candidate to a
 * LabelCandidateModel and returns the delegate's profit unchanged.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LabelCandidateModel;
import app.geom.LabelRankingModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelCandidate;
import com.intellij.openapi.graph.layout.LabelRanking;

public class LabelRankingImpl extends GraphBase implements LabelRanking
{
  /**
   * The same object is handed to the superclass and kept here with its own type, so profit can be
   * called without a cast.
   */
  private final LabelRankingModel delegate;

  public LabelRankingImpl(LabelRankingModel delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  public double getProfit(LabelCandidate _labelCandidate)
  {
    return this.delegate.profit((LabelCandidateModel)GraphBase.unwrap(_labelCandidate, LabelCandidateModel.class));
  }
}
