package com.intellij.openapi.graph.layout.router.polyline;

/**
 * contains, distanceTo and getClosest take a plain coordinate; the other queries compare against
 * another Interval.
 */
public interface Interval {
  double getMin();
  double getMax();
  double getCenter();
  boolean contains(double _v);
  double getSize();
  boolean intersects(Interval _interval);
  /**
   * The overloads with an extra double take that value alongside the other interval.
   */
  boolean intersects(Interval _interval, double _v);
  double distanceTo(double _v);
  double distanceTo(Interval _interval);
  boolean coveredBy(Interval _interval);
  boolean coveredBy(Interval _interval, double _v);
  double getClosest(double _v);
  boolean isLessThan(Interval _interval);
  boolean isGreaterThan(Interval _interval);
  boolean hasSameRange(Interval _interval);
  boolean hasSameRange(Interval _interval, double _v);
}
