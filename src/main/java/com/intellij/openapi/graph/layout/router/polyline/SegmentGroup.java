package com.intellij.openapi.graph.layout.router.polyline;

import java.util.List;

public interface SegmentGroup {
  Interval getCommonLocationRange();
  /**
   * Returns a raw list.
   */
  List getSegmentInfos();
  SegmentInfo getCommonSegmentInfo();
}
