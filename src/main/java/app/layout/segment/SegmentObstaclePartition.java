package app.layout.segment;

import app.geom.Rect;

import java.util.List;

/**
 * A partition cut along the sides of obstacles, so that each obstacle covers each cell it
 * overlaps.
 */
public interface SegmentObstaclePartition
    extends CellPartition
{
  /**
   * Cuts the bounds along the given obstacles (SegmentObstacles).
   */
  void init(List obstacles, Rect bounds);

  /**
   * The obstacles that cover the cell.
   */
  List obstacles(Cell cell);

  /**
   * The cells that the obstacle covers.
   */
  List cellsOfObstacle(SegmentObstacle obstacle);

  void clear();
}
