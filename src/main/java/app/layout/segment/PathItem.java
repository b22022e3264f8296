package app.layout.segment;

import app.geom.PointD;

/**
 * A step of a path search: the path enters cell at point through segment, coming from the cell of
 * the previous item along entry. The start item has neither.
 */
class PathItem
    extends QueueItem
{
  private final Cell cell;
  private final PathItem previous;
  private final CellSegment segment;
  final PointD point;
  final CellEntry entry;
  /** The direction in which the path enters the cell, one of EdgeRouter's directions. */
  final int direction;
  double cost;
  boolean evaluated;

  PathItem(Cell cell, PathItem previous, CellSegment segment, PointD point, CellEntry entry,
           int direction, double cost)
  {
    this.cell = cell;
    this.previous = previous;
    this.segment = segment;
    this.point = point;
    this.entry = entry;
    this.direction = direction;
    this.cost = cost;
  }

  Cell getCell()
  {
    return cell;
  }

  PathItem getPrevious()
  {
    return previous;
  }

  CellSegment getSegment()
  {
    return segment;
  }

  boolean isStart()
  {
    return previous == null;
  }
}
