package app.layout.segment;

import app.geom.PointD;

/**
 * An orthogonal stretch of the plane, such as a piece of the border between two cells: a vertical
 * one runs from min to max in y at x = location, a horizontal one from min to max in x at y =
 * location. A path enters a cell through such a stretch.
 */
public class CellSegment
{
  private final double min;
  private final double max;
  private final double location;
  private final boolean vertical;

  public CellSegment(double min, double max, double location, boolean vertical)
  {
    this.min = min;
    this.max = max;
    this.location = location;
    this.vertical = vertical;
  }

  public boolean isVertical()
  {
    return vertical;
  }

  public double min()
  {
    return min;
  }

  public double max()
  {
    return max;
  }

  public double size()
  {
    // Negative when min exceeds max; the constructor does not order them.
    return max - min;
  }

  /**
   * The stretch it covers along its course.
   */
  public LinearInterval range()
  {
    return new LinearInterval(min, max);
  }

  /**
   * Where it lies across its course: x for a vertical one, y for a horizontal one.
   */
  public double location()
  {
    return location;
  }

  public PointD center()
  {
    return pointAt((min + max) / 2);
  }

  /**
   * Whether the two are orthogonal and each meets the other inside its range.
   */
  public boolean crosses(CellSegment other)
  {
    // Parallel segments never cross, even when they overlap.
    return vertical != other.vertical && range().contains(other.location) && other.range().contains(location);
  }

  /**
   * The Euclidean distance between their nearest points.
   */
  public double distanceTo(CellSegment other)
  {
    // A point of either segment has a single value on the cross axis, so the gaps are taken per
    // axis: gaps 3 and 4 give 5.
    return Math.sqrt(Math.pow(xRange().distanceTo(other.xRange()), 2) + Math.pow(yRange().distanceTo(other.yRange()), 2));
  }

  /**
   * The distance between their nearest points in x plus that in y.
   */
  public double manhattanDistanceTo(CellSegment other)
  {
    // The same per-axis gaps added up: gaps 3 and 4 give 7.
    return xRange().distanceTo(other.xRange()) + yRange().distanceTo(other.yRange());
  }

  public boolean intersects(CellSegment other)
  {
    return intersects(other, 0);
  }

  /**
   * Whether the two come within epsilon of each other.
   */
  public boolean intersects(CellSegment other, double epsilon)
  {
    // Each axis gap is tested on its own, a box test and not a Euclidean one: gaps of 3 and 3 pass
    // with epsilon 3 although the distance is about 4.24.
    return xRange().distanceTo(other.xRange()) <= epsilon && yRange().distanceTo(other.yRange()) <= epsilon;
  }

  /**
   * Whether the other one runs along the same line and covers this one.
   */
  public boolean coveredBy(CellSegment other)
  {
    // Locations are compared exactly, with no tolerance.
    return vertical == other.vertical && location == other.location && range().coveredBy(other.range());
  }

  public boolean hasSameRange(CellSegment other)
  {
    return range().hasSameRange(other.range());
  }

  private LinearInterval xRange()
  {
    return vertical ? new LinearInterval(location, location) : range();
  }

  private LinearInterval yRange()
  {
    return vertical ? range() : new LinearInterval(location, location);
  }

  /**
   * The point of the segment at the given coordinate along its course.
   */
  PointD pointAt(double along)
  {
    return vertical ? new PointD(location, along) : new PointD(along, location);
  }

  /**
   * The point of the segment closest to the given one.
   */
  PointD closest(PointD p)
  {
    // Only the coordinate along the course is clamped, so the result always lies on the segment.
    return pointAt(range().closest(vertical ? p.y : p.x));
  }

  public String toString()
  {
    return (vertical ? "x = " : "y = ") + location + " " + range();
  }
}
