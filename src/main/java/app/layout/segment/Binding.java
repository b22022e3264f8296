package app.layout.segment;

import app.geom.LineSegment;

/**
 * A span as a member of an edge group: its segment at the group's node, and on which side of the
 * span the node lies (-1 its source, 1 its target).
 */
class Binding
{
  private final Filter filter;
  private final byte side;

  /**
   * Side is expected to be -1 or 1; nothing here checks it.
   */
  Binding(LineSegment segment, byte side)
  {
    this.filter = new Filter(segment.getFirstEnd(), segment.getSecondEnd());
    this.side = side;
  }

  Filter getFilter()
  {
    return filter;
  }

  byte getSide()
  {
    return side;
  }
}
