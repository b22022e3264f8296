package app.geom;

/**
 * The side of its node at which an edge end must lie: any side (0), north (1), south (2), east (4)
 * or west (8); a strong constraint fixes the point as well.
 */
public final class PortConstraint {

  /**
   * Edge data: the PortConstraint of the edge's target end.
   */
  public static final Object TARGET_KEY = "app.geom.PortConstraint.TARGET_KEY";

  private final byte side;
  private final boolean strong;

  private PortConstraint(byte side, boolean strong) {
    this.side = side;
    this.strong = strong;
  }

  public static PortConstraint create(byte side, boolean strong) {
    return new PortConstraint(side, strong);
  }

  public byte getSide() {
    return side;
  }

  public boolean isStrong() {
    return strong;
  }

  /**
   * The side as a bit mask; 0 for any side.
   */
  public int sideMask() {
    return side;
  }
}
