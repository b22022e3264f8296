package app.layout.segment;

/**
 * The settings the segment code reads: the preferred length and the ratio of the diagonal segments
 * of polyline routes, what the first and last segments of a route keep, and the gap between
 * parallel segments.
 */
class SegmentContext
{
  private final double spacing;
  private final double ratio;
  private final double limit;
  private final double gap;

  SegmentContext(double spacing, double ratio, double limit, double gap)
  {
    this.spacing = spacing;
    this.ratio = ratio;
    this.limit = limit;
    this.gap = gap;
  }

  /**
   * The router's settings: the first and last segments keep the larger of the minimal first and
   * last segment lengths, and the gap is the minimal edge to edge distance.
   */
  SegmentContext(EdgeRouter router)
  {
    // The limit is the larger of the descriptor's min length and max length.
    this(router.getPreferredPolylineSegmentLength(), router.getMaximumPolylineSegmentRatio(),
        Math.max(router.getDefaultEdgeLayoutDescriptor().getMinLength(), router.getDefaultEdgeLayoutDescriptor().getMaxLength()),
        router.getDefaultEdgeLayoutDescriptor().getPreferredGap());
  }

  double getSpacing()
  {
    return spacing;
  }

  double getRatio()
  {
    return ratio;
  }

  /**
   * A diagonal segment of some length runs that length over this factor along each of the two
   * orthogonal segments it joins.
   */
  static double getFactor()
  {
    // A diagonal of length 10 runs about 7.07 along each of the two sides.
    return Math.sqrt(2);
  }

  /**
   * How much of the first and the last segment of a route a diagonal segment must leave.
   */
  static double getLimit(SegmentContext context)
  {
    // A static accessor, so callers pass the context explicitly.
    return context.limit;
  }

  /**
   * The least distance between two parallel segments of different edges.
   */
  static double computeGap(SegmentContext context, AbstractNodeBox a, AbstractNodeBox b)
  {
    // The same for every pair of boxes; a and b do not change it.
    return context.gap;
  }
}
