package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.YRectangle;
import java.util.List;

/**
 * Joins the cell queries of a partition with node and obstacle lookups; every list it returns is
 * raw.
 */
public interface GraphPartition {
  void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener);
  void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener);
  void init(PathSearchConfiguration _pathSearchConfiguration);
  List getNeighbors(PartitionCell _partitionCell);
  List getNodes(PartitionCell _partitionCell);
  List getObstacles(PartitionCell _partitionCell);
  /**
   * getCells is overloaded by Node and by YRectangle, so passing a bare null literal does not
   * compile without a cast.
   */
  List getCells(Node _node);
  List getCells(YRectangle _yRectangle);
  YRectangle getBounds();
  void clear();
  /**
   * These cell callbacks have the same signatures as those in GraphPartitionExtension.
   */
  void onCellSubdivided(PartitionCell _partitionCell, List _list);
  void onCellFinalized(PartitionCell _partitionCell);
  void onCellCreated(PartitionCell _partitionCell);
  /**
   * Obstacles are created from a rectangle and an untyped object, and looked up again by an
   * untyped object.
   */
  Obstacle createObstacle(YRectangle _yRectangle, Object _o);
  Obstacle getObstacle(Object _o);
}
