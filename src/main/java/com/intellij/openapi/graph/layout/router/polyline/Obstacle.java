package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.geom.YRectangle;

/**
 * Pairs a rectangle with an untyped data object that callers have to cast.
 */
public interface Obstacle {
  YRectangle getBounds();
  Object getData();
}
