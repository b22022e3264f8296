package com.intellij.openapi.graph.geom;

/**
 * A point; YPointImpl reads both coordinates live from a PointD.
 */
public interface YPoint {
  double getX();
  double getY();
}
