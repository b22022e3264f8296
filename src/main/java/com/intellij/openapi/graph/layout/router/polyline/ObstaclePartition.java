package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.geom.YRectangle;
import java.util.List;

/**
 * getCells is overloaded by YRectangle and by Obstacle, and init takes a raw list together with a
 * rectangle.
 */
public interface ObstaclePartition {
  List getNeighbors(PartitionCell _partitionCell);
  List getCells(YRectangle _yRectangle);
  YRectangle getBounds();
  void init(List _list, YRectangle _yRectangle);
  List getObstacles(PartitionCell _partitionCell);
  List getCells(Obstacle _obstacle);
  void clear();
}
