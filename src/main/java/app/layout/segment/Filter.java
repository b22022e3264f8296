package app.layout.segment;

import app.geom.PointD;

/**
 * A stretch of route from first to second, weighted by its length: what the members of a cluster
 * share, or the end segment of one member.
 */
class Filter
{
  private final PointD first;
  private final PointD second;

  Filter(PointD first, PointD second)
  {
    this.first = first;
    this.second = second;
  }

  PointD getFirst()
  {
    return first;
  }

  PointD getSecond()
  {
    return second;
  }

  double getWeight()
  {
    // Manhattan length: from (0, 0) to (3, 4) the weight is 7.
    return Math.abs(second.x - first.x) + Math.abs(second.y - first.y);
  }

  /**
   * How far the point lies from the end of the stretch that leads on, second.
   */
  double measure(PointD p)
  {
    // Manhattan distance as well, so it matches getWeight. For second (3, 4) and p (0, 0) it gives
    // 7.
    return Math.abs(p.x - second.x) + Math.abs(p.y - second.y);
  }

  /**
   * The middle of the stretch.
   */
  double getX()
  {
    return (first.x + second.x) / 2;
  }

  double getY()
  {
    return (first.y + second.y) / 2;
  }
}
