package app.layout.segment;

import app.geom.PointD;

/**
 * A piece of the border between two cells: on a vertical border it runs from min to max in y at x
 * = position, on a horizontal one from min to max in x at y = position.
 */
class CellSegment
{
  final double min;
  final double max;
  final double position;
  final boolean vertical;

  CellSegment(double min, double max, double position, boolean vertical)
  {
    this.min = min;
    this.max = max;
    this.position = position;
    this.vertical = vertical;
  }

  /**
   * The point of the segment closest to the given one.
   */
  PointD closest(PointD p)
  {
    double along = Math.max(min, Math.min(max, vertical ? p.y : p.x));
    return vertical ? new PointD(position, along) : new PointD(along, position);
  }

  boolean contains(PointD p)
  {
    double along = vertical ? p.y : p.x;
    double across = vertical ? p.x : p.y;
    return across == position && min <= along && along <= max;
  }
}
