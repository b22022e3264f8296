package app.layout.segment;

import app.geom.Rect;

/**
 * A rectangle of the plane and what it costs a path to cross it.
 */
class CostArea
{
  private final Rect bounds;
  /**
   * The cost is only held here; this class never reads or checks it.
   */
  private final Object cost;

  CostArea(Rect bounds, Object cost)
  {
    this.bounds = bounds;
    this.cost = cost;
  }

  Rect getBounds()
  {
    return bounds;
  }

  Object getCost()
  {
    return cost;
  }
}
