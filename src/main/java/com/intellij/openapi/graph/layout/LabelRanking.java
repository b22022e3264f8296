package com.intellij.openapi.graph.layout;

/**
 * A profit source for label candidates, separate from the custom profit stored on LabelCandidate.
 */
public interface LabelRanking {
  double getProfit(LabelCandidate _labelCandidate);
}
