package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.YPoint;

/**
 * Source and target points are kept apart from the indexed points.
 */
public interface EdgeLayout {
  int pointCount();
  YPoint getPoint(int _i);
  void setPoint(int _i, double _v, double _v1);
  void addPoint(double _v, double _v1);
  void clearPoints();
  YPoint getSourcePoint();
  YPoint getTargetPoint();
  void setSourcePoint(YPoint _yPoint);
  void setTargetPoint(YPoint _yPoint);
}
