package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.YPoint;

public interface FreeEdgeLabelModel extends EdgeLabelModel {

  /**
   * The parameter holds an angle and a point, and the point is set from two doubles rather than
   * from a YPoint.
   */
  interface ModelParameter {
    double getAngle();
    void setAngle(double _v);
    YPoint getPoint();
    void setPoint(double _v, double _v1);
  }
}
