package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.layout.Direction;

public interface CellSegmentInfo extends AbstractSegmentInfo {
  Direction getDirection();
  PartitionCell getCell();
}
