package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.layout.Direction;

public interface AbstractSegmentInfo {
  Interval getMinExtension();
  Interval getMaxExtension();
  /**
   * Both extensions and the location range are Intervals, while the location itself is a single
   * double that can be set.
   */
  Interval getLocationRange();
  /**
   * The alignment preference is a raw byte.
   */
  byte getPreferredAlignment();
  void setPreferredAlignment(byte _b);
  void setLocation(double _v);
  double getLocation();
  boolean isFixed();
  boolean isVertical();
  Direction getDirection();
  Edge getEdge();
  int getSegmentIndex();
  void setSegmentGroup(SegmentGroup _segmentGroup);
  SegmentGroup getSegmentGroup();
}
