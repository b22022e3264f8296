package com.intellij.openapi.graph.layout;

/**
 * Adds curve-fitting settings to a stage; both numeric settings are doubles.
 */
public interface CurveFittingLayoutStage extends AbstractLayoutStage {
  void setMaximumError(double _v);
  double getMaximumError();
  void setStraightControlPointRatio(double _v);
  double getStraightControlPointRatio();
  void setSelectedEdgesDpKey(Object _o);
  Object getSelectedEdgesDpKey();
}
