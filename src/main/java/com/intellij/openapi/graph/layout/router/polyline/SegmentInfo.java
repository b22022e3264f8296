package com.intellij.openapi.graph.layout.router.polyline;

public interface SegmentInfo extends AbstractSegmentInfo {
  /**
   * Cell segment infos are read by int index, and cellSegmentInfoCount gives how many there are.
   */
  int cellSegmentInfoCount();
  CellSegmentInfo getCellSegmentInfo(int _i);
  boolean isAtStrongPortConstraint();
  void setAtStrongPortConstraint(boolean _b);
}
