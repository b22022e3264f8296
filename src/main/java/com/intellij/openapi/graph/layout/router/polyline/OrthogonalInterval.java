package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.geom.YPoint;

/**
 * Besides its min and max range, it reports its orientation through isVertical and a single
 * location value.
 */
public interface OrthogonalInterval {
  boolean isVertical();
  double getMin();
  double getMax();
  double getSize();
  /**
   * getRange returns the same span as a one-dimensional Interval.
   */
  Interval getRange();
  double getLocation();
  YPoint getCenter();
  boolean crosses(OrthogonalInterval _orthogonalInterval);
  double distanceTo(OrthogonalInterval _orthogonalInterval);
  /**
   * Offers both distanceTo and manhattanDistanceTo, so callers must pick the metric they need.
   */
  double manhattanDistanceTo(OrthogonalInterval _orthogonalInterval);
  boolean intersects(OrthogonalInterval _orthogonalInterval);
  boolean intersects(OrthogonalInterval _orthogonalInterval, double _v);
  boolean coveredBy(OrthogonalInterval _orthogonalInterval);
  boolean hasSameRange(OrthogonalInterval _orthogonalInterval);
}
