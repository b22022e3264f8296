package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.layout.Direction;

public interface CellEntrance {
  PartitionCell getCell();
  /**
   * Entrances link backward through their previous entrance, which forms a chain of cells.
   */
  CellEntrance getPreviousEntrance();
  void setPreviousEntrance(CellEntrance _cellEntrance);
  OrthogonalInterval getEnterInterval();
  void setEnterInterval(OrthogonalInterval _orthogonalInterval);
  Direction getEnterDirection();
  void setEnterDirection(Direction _direction);
  double getCosts();
  void setCosts(double _v);
  /**
   * The actual costs and the heuristic costs are stored separately.
   */
  double getHeuristicCosts();
  void setHeuristicCosts(double _v);
  EdgeCellInfo getPreviousEdgeCellInfo();
  void setPreviousEdgeCellInfo(EdgeCellInfo _edgeCellInfo);
}
