package com.intellij.openapi.graph.geom;

/**
 * Rectangle by corner and size; YRectangleImpl reads each value live.
 */
public interface YRectangle {
  double getX();
  double getY();
  double getWidth();
  double getHeight();
}
