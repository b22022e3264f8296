package app.layout.segment;

import app.geom.PointD;

/**
 * A straight run of a route: from its origin in one of EdgeRouter's directions for a length, after
 * the run previous (null for the first run).
 */
class PathState
{
  private final PointD origin;
  private final int direction;
  private final PathState previous;
  /**
   * The length is the only part of a run that changes after construction.
   */
  private int length;

  PathState(PointD origin, int direction, PathState previous, int length)
  {
    this.origin = origin;
    this.direction = direction;
    this.previous = previous;
    this.length = length;
  }

  int getLength()
  {
    return length;
  }

  void setLength(int length)
  {
    this.length = length;
  }

  /**
   * Two runs can share their course when they start at the same place in the same direction.
   */
  boolean canMerge(PathState other)
  {
    // Origins are compared by equals, not identity. Length and previous play no part, so runs of
    // different lengths merge too.
    return direction == other.direction && origin.equals(other.origin);
  }

  static PointD originOf(PathState state)
  {
    return state.origin;
  }

  static int directionOf(PathState state)
  {
    return state.direction;
  }

  static PathState previousOf(PathState state)
  {
    return state.previous;
  }
}
