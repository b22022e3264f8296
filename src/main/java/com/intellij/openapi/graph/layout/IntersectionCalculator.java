package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.YPoint;

public interface IntersectionCalculator {
  /**
   * Computes a YPoint from a node layout and four unnamed double arguments.
   */
  YPoint calculateIntersectionPoint(NodeLayout _nodeLayout, double _v, double _v1, double _v2, double _v3);
}
