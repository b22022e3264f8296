package layout.orthogonal.cluster;

/**
 * The side of its node at which an edge leaves it: north 1, south 2, east 4, west 8.
 */
class PortConstraint
{
  /**
   * Only these four instances exist, as the constructor is private. The sides are distinct powers
   * of two.
   */
  static final PortConstraint NORTH = new PortConstraint((byte) 1);
  static final PortConstraint SOUTH = new PortConstraint((byte) 2);
  static final PortConstraint EAST = new PortConstraint((byte) 4);
  static final PortConstraint WEST = new PortConstraint((byte) 8);

  private final byte side;

  private PortConstraint(byte side)
  {
    this.side = side;
  }

  boolean matches(PortConstraint other)
  {
    // Null never matches. Two constraints match only when their sides are the same.
    return other != null && other.side == side;
  }

  /**
   * Whether an edge at this side leaves its node sideways: east or west.
   */
  boolean isHorizontal()
  {
    return side == 4 || side == 8;
  }
}
