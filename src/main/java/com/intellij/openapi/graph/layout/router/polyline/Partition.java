package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.geom.YRectangle;
import java.util.List;

/**
 * These are the queries that GraphPartition and ObstaclePartition also declare, although neither
 * of them extends this interface.
 */
public interface Partition {
  List getNeighbors(PartitionCell _partitionCell);
  List getCells(YRectangle _yRectangle);
  com.intellij.openapi.graph.geom.YRectangle getBounds();
}
