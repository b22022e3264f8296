package app.layout.segment;

/**
 * The router's settings as the segment code reads them: the preferred length and the ratio of the
 * diagonal segments of polyline routes, and the gap between parallel segments.
 */
class SegmentContext
{
  private final EdgeRouter router;

  SegmentContext(EdgeRouter router)
  {
    this.router = router;
  }

  double getSpacing()
  {
    return router.getPreferredPolylineSegmentLength();
  }

  double getRatio()
  {
    return router.getMaximumPolylineSegmentRatio();
  }

  /**
   * A diagonal segment of some length runs that length over this factor along each of the two
   * orthogonal segments it joins.
   */
  static double getFactor()
  {
    return Math.sqrt(2);
  }

  /**
   * How much of the first and the last segment of a route a diagonal segment must leave: the
   * larger of the minimal first and last segment lengths.
   */
  static double getLimit(SegmentContext context)
  {
    final SegmentSettings descriptor = context.router.getDefaultEdgeLayoutDescriptor();
    return Math.max(descriptor.getMinLength(), descriptor.getMaxLength());
  }

  /**
   * The least distance between two parallel segments of different edges: the minimal edge to edge
   * distance.
   */
  static double computeGap(SegmentContext context, AbstractNodeBox a, AbstractNodeBox b)
  {
    return context.router.getDefaultEdgeLayoutDescriptor().getPreferredGap();
  }
}
