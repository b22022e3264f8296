package tree.layout;

/**
 * How a placer joins a node to its children: the children lie a distance beyond the node, the
 * edges run through a bus halfway, and the node is in line with its first child (DEFAULT) or in
 * the middle of its children (CENTER).
 */
public final class RoutingStyle {
  /**
   * SubtreeBounds compares styles by identity; the private constructor keeps these two the only
   * instances.
   */
  public static final RoutingStyle DEFAULT = new RoutingStyle();
  public static final RoutingStyle CENTER = new RoutingStyle();

  private RoutingStyle() {
  }

  /**
   * Sets this style and the distance on the shape of a node, before its children are merged into
   * it; the direction, the connector of the node's subtree, does not change it.
   */
  void apply(SubtreeBounds shape, byte direction, double distance) {
    // Must run before the children are merged, because mergeChildren reads the style and distance
    // at that point.
    shape.setRouting(this, distance);
  }
}
