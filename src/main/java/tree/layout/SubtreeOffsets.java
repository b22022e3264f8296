package tree.layout;

/**
 * A subtree offset summary consisting of an offset value and lists of upper
 * and lower points.
 */
class SubtreeOffsets {
  /**
   * The offset value.
   */
  double offset;
  /**
   * The upper points.
   */
  app.treemap.LinkedMap upperPoints;
  /**
   * The lower points.
   */
  app.treemap.LinkedMap lowerPoints;
  private final MatrixFiller owner;

  SubtreeOffsets(final MatrixFiller owner) {
  // Starts with empty point lists and offset 0.
  this(owner, new app.treemap.LinkedMap(), new app.treemap.LinkedMap(), 0);
  }

  /**
   * Creates a node offset descriptor for a single node.
   */
  SubtreeOffsets(final MatrixFiller owner, final app.treemap.GraphNode n) {

    this(owner);
    // A single node starts with one point on each side at half its width, at height 0; example:
    // width 30 gives the point (15, 0).
    lowerPoints.addLast(new app.geom.PointD(MatrixFiller.context(owner).getWidth(n) / 2, 0));
    upperPoints.addLast(new app.geom.PointD(MatrixFiller.context(owner).getWidth(n) / 2, 0));
  }

  /**
   * Creates a new offset summary
   *
   * @param owner the MatrixFiller this summary is assigned to
   * @param lowerPoints the lower points
   * @param upperPoints the upper points
   * @param offset the offset
   */
  SubtreeOffsets(final MatrixFiller owner, final app.treemap.LinkedMap lowerPoints, final app.treemap.LinkedMap upperPoints, double offset) {
    this.owner = owner;
    this.lowerPoints = lowerPoints;
    this.upperPoints = upperPoints;
    this.offset = offset;
  }

  public String toString() {
    // Only the offset is printed, not the point lists.
    return new StringBuffer().append("offset=").append(offset).toString();
  }
}
