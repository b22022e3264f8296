package com.intellij.openapi.graph.layout.router.polyline;

public interface CellSegmentInfo extends AbstractSegmentInfo {
  /**
   * Adds the partition cell that this segment info belongs to.
   */
  PartitionCell getCell();
}
