package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.LineSegment;
import com.intellij.openapi.graph.geom.YPoint;
import java.util.List;

public interface EdgeInfo {
  boolean isFixed();
  Edge getEdge();
  List getEdgeCellInfos();
  /**
   * The cell info lookup is keyed by a CellEntrance, not by a cell.
   */
  EdgeCellInfo getEdgeCellInfo(CellEntrance _cellEntrance);
  SegmentInfo getSegmentInfo(int _i);
  SegmentInfo getPreviousSegment(SegmentInfo _segmentInfo);
  SegmentInfo getNextSegment(SegmentInfo _segmentInfo);
  int segmentCount();
  /**
   * A strong port is a YPoint set for each end of the edge. Path points and line segments are
   * computed by the calculate methods.
   */
  YPoint getStrongSourcePort();
  void setStrongSourcePort(YPoint _yPoint);
  YPoint getStrongTargetPort();
  void setStrongTargetPort(YPoint _yPoint);
  LineSegment[] calculateLineSegments();
  YList calculatePathPoints();
}
