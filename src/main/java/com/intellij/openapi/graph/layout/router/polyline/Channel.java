package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.geom.YRectangle;

public interface Channel {
  /**
   * Segments and segment groups are added separately and read back by int index.
   */
  void addSegment(SegmentInfo _segmentInfo);
  Interval getWidthInterval();
  Interval getLengthInterval();
  int segmentCount();
  boolean isVertical();
  SegmentInfo getSegment(int _i);
  int segmentGroupCount();
  void addSegmentGroup(SegmentGroup _segmentGroup);
  SegmentGroup getSegmentGroup(int _i);
  /**
   * The channel stores the current location of each segment.
   */
  double getCurrentLocation(SegmentInfo _segmentInfo);
  void setCurrentLocation(SegmentInfo _segmentInfo, double _v);
  YRectangle getBounds();
}
