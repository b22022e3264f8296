package app.layout.segment;

import app.geom.LineSegment;
import app.geom.PointD;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * What the router knows of an edge it routes: its settings, where its path starts and ends (the
 * strong ports, which the route keeps), and once its path is found its course through each cell
 * (see CellEntry) and, once the route is cut, its segments (see SegmentInfo). An edge without a
 * path is fixed: it keeps its route. Its rank puts shorter edges first.
 */
public class EdgeInfo
    implements RankItem
{
  private final TreeEntry edge;
  private final SegmentSettings descriptor;
  private final Cell sourceCell;
  private final Cell targetCell;
  private PointD sourcePoint;
  private PointD targetPoint;
  private boolean fixed;
  private final List cellEntries = new ArrayList();
  /**
   * Empty until the route is cut, so segmentCount is 0 and calculatePathPoints moves no point
   * before then.
   */
  private List segmentInfos = Collections.EMPTY_LIST;

  EdgeInfo(TreeEntry edge, SegmentSettings descriptor, PointD sourcePoint, Cell sourceCell,
           PointD targetPoint, Cell targetCell)
  {
    this.edge = edge;
    this.descriptor = descriptor;
    this.sourcePoint = sourcePoint;
    this.sourceCell = sourceCell;
    this.targetPoint = targetPoint;
    this.targetCell = targetCell;
  }

  public TreeEntry getEdge()
  {
    return edge;
  }

  SegmentSettings getDescriptor()
  {
    return descriptor;
  }

  Cell getSourceCell()
  {
    return sourceCell;
  }

  Cell getTargetCell()
  {
    return targetCell;
  }

  boolean isSourceCell(Cell cell)
  {
    // Compares by identity, not equals.
    return cell == sourceCell;
  }

  boolean isTargetCell(Cell cell)
  {
    return cell == targetCell;
  }

  public boolean isFixed()
  {
    return fixed;
  }

  void setFixed(boolean fixed)
  {
    this.fixed = fixed;
  }

  /**
   * Where the route starts.
   */
  public PointD getStrongSourcePort()
  {
    return sourcePoint;
  }

  public void setStrongSourcePort(PointD port)
  {
    this.sourcePoint = port;
  }

  public PointD getStrongTargetPort()
  {
    return targetPoint;
  }

  public void setStrongTargetPort(PointD port)
  {
    this.targetPoint = port;
  }

  /**
   * The courses of the path through its cells (CellEntries), from source to target.
   */
  public List getEdgeCellInfos()
  {
    return cellEntries;
  }

  /**
   * The course of the path through the cell that the entrance enters; null when the path does not
   * pass it.
   */
  public CellEntry getEdgeCellInfo(PathItem entrance)
  {
    for (Iterator i = cellEntries.iterator(); i.hasNext();)
    {
      final CellEntry entry = (CellEntry) i.next();
      // Matches the cell by identity; if the path passes a cell more than once, the first course
      // wins.
      if (entry.getCell() == entrance.getCell())
      {
        return entry;
      }
    }
    return null;
  }

  void setSegmentInfos(List segmentInfos)
  {
    this.segmentInfos = segmentInfos;
  }

  public int segmentCount()
  {
    return segmentInfos.size();
  }

  public SegmentInfo getSegmentInfo(int index)
  {
    return (SegmentInfo) segmentInfos.get(index);
  }

  /**
   * The segment before the given one; null for the first.
   */
  public SegmentInfo getPreviousSegment(SegmentInfo segment)
  {
    // A segment that is not in the list gives -1 and so null, as the first one does.
    final int i = segmentInfos.indexOf(segment);
    return i > 0 ? (SegmentInfo) segmentInfos.get(i - 1) : null;
  }

  public SegmentInfo getNextSegment(SegmentInfo segment)
  {
    final int i = segmentInfos.indexOf(segment);
    return i >= 0 && i + 1 < segmentInfos.size() ? (SegmentInfo) segmentInfos.get(i + 1) : null;
  }

  /**
   * The points of the route: its source point, the corners and border points of its courses, and
   * its target point, leaving out points that lie on a straight line with their neighbours; each
   * segment then lies where its location says.
   */
  public LinkedMap calculatePathPoints()
  {
    final List route = new ArrayList();
    add(route, sourcePoint);
    for (Iterator i = cellEntries.iterator(); i.hasNext();)
    {
      final CellEntry entry = (CellEntry) i.next();
      add(route, entry.corner);
      add(route, entry.exit);
    }
    add(route, targetPoint);
    for (Iterator i = segmentInfos.iterator(); i.hasNext();)
    {
      final SegmentInfo info = (SegmentInfo) i.next();
      // A segment spans route points segment and segment + 1; both are moved onto its location. A
      // corner between a vertical and a horizontal segment gets its x from one and its y from the
      // other. segment + 1 must be an index of this list.
      for (int k = info.segment; k <= info.segment + 1; k++)
      {
        final PointD p = (PointD) route.get(k);
        route.set(k, info.vertical ? new PointD(info.getLocation(), p.y) : new PointD(p.x, info.getLocation()));
      }
    }
    return new LinkedMap(route);
  }

  static void add(List route, PointD point)
  {
    final int n = route.size();
    // A point equal to the last one is dropped.
    if (n > 0 && point.equals(route.get(n - 1)))
    {
      return;
    }
    // When the new point lies on a line with the last two, it replaces the middle one: (0,0),
    // (0,10), then (0,20) gives (0,0), (0,20). Direction is not checked, so (0,5) instead gives
    // (0,0), (0,5).
    if (n > 1 && inLine((PointD) route.get(n - 2), (PointD) route.get(n - 1), point))
    {
      route.set(n - 1, point);
      return;
    }
    route.add(point);
  }

  private static boolean inLine(PointD a, PointD b, PointD c)
  {
    return (a.x == b.x && b.x == c.x) || (a.y == b.y && b.y == c.y);
  }

  /**
   * The segments between the points of the route.
   */
  public LineSegment[] calculateLineSegments()
  {
    final PointD[] points = (PointD[]) calculatePathPoints().toArray(new PointD[0]);
    // A route that folds to one point gives no segments.
    final LineSegment[] segments = new LineSegment[points.length - 1];
    for (int i = 0; i < segments.length; i++)
    {
      segments[i] = new LineSegment(points[i], points[i + 1]);
    }
    return segments;
  }

  /**
   * Minus the length of the shortest orthogonal way from the source point to the target point.
   */
  public int getRank()
  {
    // Source (0,0) and target (30,40) give -70; the cast truncates, so -70.5 becomes -70.
    return (int) -(Math.abs(targetPoint.x - sourcePoint.x) + Math.abs(targetPoint.y - sourcePoint.y));
  }

  public String toString()
  {
    return "EdgeInfo of " + edge;
  }
}
