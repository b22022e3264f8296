package com.intellij.openapi.graph.geom;

/**
 * Width and height; YDimensionImpl reads both live from the model.
 */
public interface YDimension {
  double getWidth();
  double getHeight();
}
