package app.layout.segment;

import app.geom.Rect;
import app.treemap.LinkedMap;

/**
 * Two corners that turn opposite ways around a short segment, cut by one diagonal segment from
 * where the first corner's diagonal would leave its route to where the second one's would meet it.
 */
class BoundaryPair
    extends AbstractNodeBox
{
  private final Boundary first;
  private final Boundary second;

  /**
   * The debug flag, set where SegmentBuilder was given the lengths, makes no difference to the pair.
   */
  BoundaryPair(Boundary first, Boundary second, boolean debug)
  {
    // Centered midway between the two corners, with the first corner's mode.
    super(first.getEdge(), (first.getCenterX() + second.getCenterX()) / 2,
        (first.getCenterY() + second.getCenterY()) / 2, first.getMode());
    this.first = first;
    this.second = second;
  }

  Boundary getFirst()
  {
    return first;
  }

  public LinkedMap getMap()
  {
    final LinkedMap points = new LinkedMap();
    // The inner diagonal ends, around the short segment, are left out, so the short segment drops
    // from the route.
    points.add(first.before());
    points.add(second.after());
    return points;
  }

  public Rect getBox()
  {
    return Boundary.box(first.before(), second.after());
  }
}
