package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.layout.Direction;

/**
 * Records one edge within one cell: the entry and exit interval, the direction, the segment number
 * and the segment group.
 */
public interface EdgeCellInfo {
  int getBendCount();
  byte getType();
  int getEnterSegmentNo();
  void setEnterSegmentNo(int _i);
  int getExitSegmentNo();
  void setExitSegmentNo(int _i);
  SegmentGroup getEnterSegmentGroup();
  void setEnterSegmentGroup(SegmentGroup _segmentGroup);
  SegmentGroup getExitSegmentGroup();
  void setExitSegmentGroup(SegmentGroup _segmentGroup);
  Edge getEdge();
  PartitionCell getCell();
  OrthogonalInterval getEnterInterval();
  OrthogonalInterval getExitInterval();
  Direction getEnterDirection();
  Direction getExitDirection();
  /**
   * The cell segment infos come back as an untyped YList.
   */
  YList getCellSegmentInfos();
}
