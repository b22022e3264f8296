package app.layout.segment;

import app.geom.DirectionModel;
import app.geom.PointD;

/**
 * A step of a path search, a cell entrance: the path enters the cell at point, somewhere on the
 * enter interval, in the enter direction, coming from the cell of the previous item along entry,
 * its way through that cell. The start items have neither previous item nor entry. Its costs are
 * those of the path up to here; its heuristic costs a low estimate of what the rest of the way to a
 * target cell costs, so that items are settled by the sum of the two.
 */
public class PathItem
    extends QueueItem
{
  /**
   * A start item is known only by having no previous item, so setPrevious(null) turns any item
   * into a start.
   */
  private final Cell cell;
  private PathItem previous;
  private CellSegment segment;
  final PointD point;
  private CellEntry entry;
  /** The direction in which the path enters the cell, one of EdgeRouter's directions. */
  int direction;
  double cost;
  private double heuristicCost;
  boolean evaluated;
  /** Whether the path bends before it reaches this item. */
  boolean bent;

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

  public Cell getCell()
  {
    return cell;
  }

  public PathItem getPrevious()
  {
    return previous;
  }

  public void setPrevious(PathItem previous)
  {
    this.previous = previous;
  }

  /**
   * The enter interval: the stretch of border the path comes in through; null at a start item.
   */
  public CellSegment getSegment()
  {
    return segment;
  }

  public void setSegment(CellSegment segment)
  {
    this.segment = segment;
  }

  /**
   * The enter direction; null at a start item.
   */
  public DirectionModel getEnterDirection()
  {
    // NONE maps to null; any other value must be a valid index into EdgeRouter.DIRECTIONS.
    return direction == EdgeRouter.NONE ? null : EdgeRouter.DIRECTIONS[direction];
  }

  public void setEnterDirection(DirectionModel direction)
  {
    // Null is stored as NONE, so getEnterDirection gives null back again.
    this.direction = direction == null ? EdgeRouter.NONE : direction.getDirection();
  }

  public double getCosts()
  {
    return cost;
  }

  public void setCosts(double cost)
  {
    this.cost = cost;
  }

  public double getHeuristicCosts()
  {
    return heuristicCost;
  }

  public void setHeuristicCosts(double heuristicCost)
  {
    this.heuristicCost = heuristicCost;
  }

  /**
   * The way through the previous item's cell (see CellEntry); null at a start item.
   */
  public CellEntry getEntry()
  {
    return entry;
  }

  public void setEntry(CellEntry entry)
  {
    this.entry = entry;
  }

  boolean isStart()
  {
    // This ignores entry and segment: an item whose previous is cleared counts as a start even if
    // those are set.
    return previous == null;
  }

  public String toString()
  {
    return "Entrance into " + cell + " at " + point + " going " + getEnterDirection();
  }
}
