package app.layout.segment;

import app.geom.LineSegment;
import app.geom.PointD;
import app.geom.Rect;
import app.treemap.LinkedMap;

/**
 * A corner of a route, where the segment start ends and the segment end begins, cut by a diagonal
 * segment that runs length along each of the two back from the corner. The diagonal may take no
 * more than slack: the spacing, and what the first and last segments of the route keep.
 */
class Boundary
    extends AbstractNodeBox
{
  final LineSegment start;
  final LineSegment end;
  final int index;
  private final double startReserve;
  private final double endReserve;
  /**
   * Unlimited until setSpacing is called, so slack is bounded only by the two segment lengths and
   * reserves.
   */
  private double spacing = Double.MAX_VALUE;
  private double length;

  private Boundary(LineSegment start, LineSegment end, Span span, int index, double startReserve,
                   double endReserve)
  {
    super(span.getEdge(), start.getSecondEnd().x, start.getSecondEnd().y, modeBetween(start, end));
    this.start = start;
    this.end = end;
    this.index = index;
    this.startReserve = startReserve;
    this.endReserve = endReserve;
  }

  /**
   * The corner after segment index of the span, with the given length.
   */
  static Boundary create(LineSegment start, LineSegment end, Span span, int index, double length)
  {
    // Both reserves are zero, so slack is bounded by spacing and the full segment lengths; the
    // length given is not checked against slack.
    final Boundary boundary = new Boundary(start, end, span, index, 0, 0);
    boundary.setLength(length);
    return boundary;
  }

  /**
   * The corner after segment index of the span, whose last segment has the index last; the first
   * and last segments keep the limit.
   */
  static Boundary create(LineSegment start, LineSegment end, Span span, int index, int last, double limit)
  {
    // Only a corner next to the route's first or last segment keeps the limit on that side. With
    // last 3, index 0 reserves at its start, index 2 at its end, and index 1 at neither; with last
    // 1, index 0 reserves at both.
    return new Boundary(start, end, span, index, index == 0 ? limit : 0, index + 1 == last ? limit : 0);
  }

  void setSpacing(double spacing)
  {
    this.spacing = spacing;
  }

  double slack()
  {
    // Never negative: a segment shorter than its reserve gives 0. Lengths 10 and 30, reserves 4
    // and 0, spacing 8 give min(8, 6, 30) = 6.
    return Math.max(0, Math.min(spacing, Math.min(start.length() - startReserve, end.length() - endReserve)));
  }

  void setLength(double length)
  {
    this.length = length;
  }

  double getLength()
  {
    return length;
  }

  private double turn()
  {
    final PointD a = start.getFirstEnd();
    final PointD b = start.getSecondEnd();
    final PointD c = end.getSecondEnd();
    // The z part of the cross product of the two legs; 0 when they are collinear or a leg is
    // empty, and then the corner is neither closed nor open.
    return (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
  }

  /**
   * Whether the route turns clockwise here (on the screen, y pointing down).
   */
  boolean isClosed()
  {
    return turn() > 0;
  }

  /**
   * Whether the route turns counterclockwise here.
   */
  boolean isOpen()
  {
    return turn() < 0;
  }

  /**
   * Where the diagonal leaves the segment start.
   */
  PointD before()
  {
    // A negative distance steps back from the corner, against the direction of the segment start.
    return along(start, start.getSecondEnd(), -length);
  }

  /**
   * Where the diagonal meets the segment end.
   */
  PointD after()
  {
    return along(end, end.getFirstEnd(), length);
  }

  private static PointD along(LineSegment s, PointD from, double distance)
  {
    final double l = s.length();
    // A zero-length segment has no direction, so the point stays at from.
    final double dx = l == 0 ? 0 : (s.getSecondEnd().x - s.getFirstEnd().x) / l;
    final double dy = l == 0 ? 0 : (s.getSecondEnd().y - s.getFirstEnd().y) / l;
    return new PointD(from.x + dx * distance, from.y + dy * distance);
  }

  /**
   * The ends of the diagonal, which take the corner's place.
   */
  public LinkedMap getMap()
  {
    final LinkedMap points = new LinkedMap();
    points.add(before());
    points.add(after());
    return points;
  }

  public Rect getBox()
  {
    return box(before(), after());
  }

  static Rect box(PointD a, PointD b)
  {
    // Width and height are taken as absolute values, so the box is right whichever way the
    // diagonal runs.
    return new Rect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
  }
}
