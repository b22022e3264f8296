package com.intellij.openapi.graph.layout.router.polyline;

/**
 * Exposes one origin point and a single spacing value shared by both axes.
 */
public interface Grid {
  double getOriginX();
  double getOriginY();
  double getSpacing();
}
