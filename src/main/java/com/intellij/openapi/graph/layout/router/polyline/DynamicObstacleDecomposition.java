package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.geom.YRectangle;
import java.util.List;

public interface DynamicObstacleDecomposition extends DynamicDecomposition {
  /**
   * Three separate cost doubles, and each has its own setter.
   */
  double getCutObstacleCost();
  void setCutObstacleCost(double _v);
  double getUnbalancedObstaclesCost();
  void setUnbalancedObstaclesCost(double _v);
  double getUnbalancedRatioCost();
  void setUnbalancedRatioCost(double _v);
  void init(List _list, YRectangle _yRectangle);
  void clear();
  List getNeighbors(PartitionCell _partitionCell);
  List getObstacles(PartitionCell _partitionCell);
  /**
   * getCells is overloaded, taking either an Obstacle or a YRectangle area.
   */
  List getCells(Obstacle _obstacle);
  List getCells(YRectangle _yRectangle);
  YRectangle getBounds();
}
