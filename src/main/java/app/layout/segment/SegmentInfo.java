package app.layout.segment;

import app.geom.DirectionModel;
import app.geom.PointD;
import app.geom.Rect;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A segment of a route, as the spacing stage moves it: across its course (in x for a vertical
 * segment, in y for a horizontal one) between a lower and an upper bound that keep it out of the
 * halos of the nodes beside it. Its center is taken in its own frame: the across coordinate, then
 * the middle of its extent along. At each end (the one with the smaller coordinate along first),
 * index tells on which side across the neighbouring segment goes (-1, 1, or 0 at a route's end)
 * and position how far across it reaches; its extension there is the location range of that
 * neighbour. A segment at a strong port constraint, one that ends at a port, stays fixed. Its
 * parts in the cells it runs through are its cell segment infos.
 */
public class SegmentInfo
    extends AbstractSegment
{
  final Route route;
  final int segment;
  final boolean vertical;
  final double min;
  final double max;
  final int[] index = new int[2];
  final double[] position = new double[2];
  /** Its neighbouring segments, and the ports it ends at: 0 the source port, 1 the target port. */
  final Attachment attachment;
  /**
   * Unbounded until bound runs. Once bound has run, lower <= location <= upper, and lower == upper
   * pins the segment (see isFixed).
   */
  double lower = Double.NEGATIVE_INFINITY;
  double upper = Double.POSITIVE_INFINITY;
  GraphNode vertex;
  private Cluster cluster;
  private final List edges = new ArrayList();
  /** The neighbouring segments of the route, before and after it; null at its ends. */
  SegmentInfo previous;
  SegmentInfo next;
  /** Where the crossing stage put it in the order of all segments. */
  int rank;
  private boolean atStrongPortConstraint;
  private final List cellSegmentInfos = new ArrayList();

  SegmentInfo(Route route, int segment, RoutingContext context)
  {
    // The super call cannot use fields yet, so it derives the edge, location, middle and course
    // straight from the route's points.
    super(Route.edgeOf(route), across(Route.nodesOf(route), segment), middle(Route.nodesOf(route), segment),
        isVertical(Route.nodesOf(route), segment));
    final PointD[] points = Route.nodesOf(route);
    this.route = route;
    this.segment = segment;
    this.vertical = isVertical(points, segment);
    final double a = along(points[segment]);
    final double b = along(points[segment + 1]);
    this.min = Math.min(a, b);
    this.max = Math.max(a, b);
    edges.add(getEdge());
    // Only the first segment is given the source port, 0, and only the last the target port, 1;
    // every other end gets -1.
    attachment = new Attachment(segment - 1, segment == 0 ? 0 : -1, segment + 1, segment + 2 == points.length ? 1 : -1);
    atStrongPortConstraint = attachment.isConnected();
    // the neighbour at points[segment] and the one at points[segment + 1]
    final int first = a <= b ? 0 : 1;
    // The neighbour before joins at points[segment]. That is end 0 when it is the smaller end; a
    // segment running from y 50 to y 20 puts it at end 1.
    if (segment > 0)
    {
      setEnd(first, points[segment - 1]);
    }
    // At an end without a neighbour, setEnd is never called, so index and position stay 0 there.
    if (segment + 2 < points.length)
    {
      setEnd(1 - first, points[segment + 2]);
    }
    if (context != null)
    {
      bound(context);
    }
  }

  private static boolean isVertical(PointD[] points, int segment)
  {
    // Equal x means vertical, so a zero-length segment counts as vertical.
    return points[segment].x == points[segment + 1].x;
  }

  private static double across(PointD[] points, int segment)
  {
    return isVertical(points, segment) ? points[segment].x : points[segment].y;
  }

  private static double middle(PointD[] points, int segment)
  {
    return isVertical(points, segment) ? (points[segment].y + points[segment + 1].y) / 2
        : (points[segment].x + points[segment + 1].x) / 2;
  }

  private double along(PointD p)
  {
    return vertical ? p.y : p.x;
  }

  private double acrossOf(PointD p)
  {
    return vertical ? p.x : p.y;
  }

  private void setEnd(int end, PointD far)
  {
    final double reach = acrossOf(far) - getLocation();
    index[end] = reach < 0 ? -1 : reach > 0 ? 1 : 0;
    position[end] = acrossOf(far);
  }

  /**
   * Bounds the segment by the halos of the nodes (group nodes aside) that lie beside it; one that
   * it runs through pins it.
   */
  private void bound(RoutingContext context)
  {
    final GraphNode[] nodes = context.getGraph().getNodeArray();
    for (int i = 0; i < nodes.length; i++)
    {
      // Group nodes are skipped: segments may run inside them.
      if (context.getGrouping().isGroupNode(nodes[i]))
      {
        continue;
      }
      final Rect h = context.getHalo(nodes[i]);
      final double alongMin = vertical ? h.getY() : h.getX();
      final double alongMax = alongMin + (vertical ? h.getHeight() : h.getWidth());
      // A halo that only touches the segment's extent along, or lies beyond it, does not bound it.
      if (alongMax <= min || max <= alongMin)
      {
        continue;
      }
      final double acrossMin = vertical ? h.getX() : h.getY();
      final double acrossMax = acrossMin + (vertical ? h.getWidth() : h.getHeight());
      // A halo wholly on the smaller side raises the lower bound to its far edge; one on the
      // larger side lowers the upper bound.
      if (acrossMax <= getLocation())
      {
        lower = Math.max(lower, acrossMax);
      }
      else if (acrossMin >= getLocation())
      {
        upper = Math.min(upper, acrossMin);
      }
      else
      {
        // A halo the segment runs through pins it where it is. Later halos cannot loosen this,
        // since those beside it give bounds no tighter than the location.
        lower = getLocation();
        upper = getLocation();
      }
    }
  }

  public boolean isFixed()
  {
    // Held by a port, or pinned by a halo.
    return atStrongPortConstraint || lower == upper;
  }

  public boolean isAtStrongPortConstraint()
  {
    return atStrongPortConstraint;
  }

  public void setAtStrongPortConstraint(boolean atStrongPortConstraint)
  {
    this.atStrongPortConstraint = atStrongPortConstraint;
  }

  public LinearInterval getLocationRange()
  {
    return new LinearInterval(lower, upper);
  }

  /**
   * The location range of the neighbour at the end with the smaller coordinate along; that end
   * itself at a route's end.
   */
  public LinearInterval getMinExtension()
  {
    // When the route runs towards larger coordinates, the previous segment sits at the min end;
    // otherwise the next one does.
    return extension(startsAtMin() ? previous : next, min);
  }

  public LinearInterval getMaxExtension()
  {
    return extension(startsAtMin() ? next : previous, max);
  }

  /**
   * Whether the route runs along the segment towards the larger coordinates.
   */
  private boolean startsAtMin()
  {
    // For a zero-length segment, both ends equal min, so this is true.
    return along(Route.nodesOf(route)[segment]) == min;
  }

  private static LinearInterval extension(SegmentInfo neighbour, double end)
  {
    return neighbour != null ? neighbour.getLocationRange() : new LinearInterval(end, end);
  }

  public DirectionModel getDirection()
  {
    final PointD[] points = Route.nodesOf(route);
    return EdgeRouter.DIRECTIONS[EdgeRouter.direction(points[segment], points[segment + 1])];
  }

  public int getSegmentIndex()
  {
    return segment;
  }

  public Cluster getCluster()
  {
    return cluster;
  }

  /**
   * Puts the segment into the group, and out of the one it was in.
   */
  public void setCluster(Cluster cluster)
  {
    if (this.cluster != null)
    {
      // Keeps the groups' own lists in step, so through this method a segment is listed in at most
      // one group.
      this.cluster.segmentInfos.remove(this);
    }
    this.cluster = cluster;
    if (cluster != null)
    {
      cluster.segmentInfos.add(this);
    }
  }

  void addCellSegmentInfo(CellSegmentPart info)
  {
    cellSegmentInfos.add(info);
  }

  public int cellSegmentInfoCount()
  {
    return cellSegmentInfos.size();
  }

  public CellSegmentPart getCellSegmentInfo(int index)
  {
    return (CellSegmentPart) cellSegmentInfos.get(index);
  }

  /**
   * 0 for a step, a segment whose neighbours go to opposite sides; steps are placed among each
   * other by where they lie. Any other segment is of a kind of its own and placed by its extent
   * (see ConstraintBuilder).
   */
  int getOrientation()
  {
    // A step has neighbours on opposite sides, such as index -1 and 1. Every other segment gets 1
    // + its vertex index, which is unique per segment; vertex must already be set.
    return index[0] != 0 && index[0] == -index[1] ? 0 : 1 + vertex.index();
  }

  /**
   * Whether a step's neighbour at its start lies on the side of the larger coordinates across.
   */
  boolean isReversed()
  {
    return index[0] > 0;
  }

  /**
   * Whether both neighbours lie on the side of the larger coordinates across, so that of two such
   * segments the longer goes to the side of the smaller ones, outside.
   */
  boolean isFlipped()
  {
    return index[0] > 0 && index[1] > 0;
  }

  /**
   * The edges whose routes run along the segment.
   */
  List getEdges()
  {
    return edges;
  }

  public Rect getBox()
  {
    // Zero extent across, so the box is a line.
    return vertical ? new Rect(getLocation(), min, 0, max - min) : new Rect(min, getLocation(), max - min, 0);
  }

  /**
   * The segment's two end points.
   */
  public LinkedMap getMap()
  {
    final LinkedMap ends = new LinkedMap();
    ends.add(Route.nodesOf(route)[segment]);
    ends.add(Route.nodesOf(route)[segment + 1]);
    return ends;
  }
}
