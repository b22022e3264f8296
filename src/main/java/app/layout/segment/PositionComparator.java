/*
 * Sorts Span objects by the x of the Filter each yields once bound to the owner's graph,
 * ascending, and breaks equal x by larger y first.
 */
package app.layout.segment;

import java.util.Comparator;

/**
 * Orders route segments by the x coordinate of their position, ties by
 * descending y coordinate.
 */
class PositionComparator
    implements Comparator
{
  private final ClusterBuilder owner;

  PositionComparator(ClusterBuilder owner)
  {
    this.owner = owner;
  }

  public int compare(Object o1, Object o2)
  {
    final Filter p1 = ((Span) o1).bind(owner.graph).getFilter();
    final double x1 = p1.getX();
    final Filter p2 = ((Span) o2).bind(owner.graph).getFilter();
    final double x2 = p2.getX();
    if (x1 < x2)
    {
      return -1;
    }
    if (x1 > x2)
    {
      return 1;
    }
    else
    {
      final double y1 = p1.getY();
      final double y2 = p2.getY();
      // Example: (3, 5) sorts before (3, 2), and (1, 9) before both.
      if (y1 > y2)
      {
        return -1;
      }
      if (y1 < y2)
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
  }
}
