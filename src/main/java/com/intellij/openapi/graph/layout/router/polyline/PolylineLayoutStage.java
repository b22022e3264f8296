package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.layout.AbstractLayoutStage;

public interface PolylineLayoutStage extends AbstractLayoutStage {
  /**
   * The data provider keys are untyped Objects, and the node key and the edge key are set
   * independently.
   */
  Object getSelectedNodesDpKey();
  void setSelectedNodesDpKey(Object _o);
  Object getSelectedEdgesDpKey();
  void setSelectedEdgesDpKey(Object _o);
  /**
   * The sphere of action is passed and returned as a byte.
   */
  void setSphereOfAction(byte _b);
  byte getSphereOfAction();
  double getMinimalNodeToEdgeDistance();
  void setMinimalNodeToEdgeDistance(double _v);
  /**
   * The distance, ratio and length settings are all plain doubles, and no setter here limits their
   * range.
   */
  double getMaximumNonOrthogonalSegmentRatio();
  void setMaximumNonOrthogonalSegmentRatio(double _v);
  double getPreferredPolylineSegmentLength();
  void setPreferredPolylineSegmentLength(double _v);
}
