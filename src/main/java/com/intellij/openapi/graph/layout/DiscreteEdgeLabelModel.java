package com.intellij.openapi.graph.layout;

public interface DiscreteEdgeLabelModel extends EdgeLabelModel {
  /**
   * The candidate mask is an int; parameters are checked as plain Objects.
   */
  int getCandidateMask();
  double getDistance();
  void setDistance(double _v);
  boolean isParameterValid(Object _o);
}
