package app.layout.segment;

import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.geom.LayoutStageBase;
import app.geom.PointD;
import app.geom.Rect;
import app.layout.grouping.GroupInfo;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the orthogonal routes that its core layouter leaves into polyline routes: after the core
 * layouter has run, each corner of an orthogonal route of an edge in the sphere of action is cut by
 * a diagonal segment (see SegmentBuilder), of about the preferred polyline segment length and taking
 * no more of either segment it joins than the maximum non-orthogonal segment ratio. A diagonal that
 * would come closer than the minimal node to edge distance to a node, other than the edge's end
 * nodes and group nodes, is shortened until it keeps that distance, and where it cannot, the corner
 * stays.
 */
public class PolylineStage
    extends LayoutStageBase
{
  /** How many times a diagonal is halved to keep its distance from the nodes. */
  private static final int HALVINGS = 4;

  private byte sphereOfAction = EdgeRouter.ROUTE_ALL_EDGES;
  private Object selectedEdgesDpKey = EdgeRouter.SELECTED_EDGES;
  private Object selectedNodesDpKey = EdgeRouter.SELECTED_NODES;
  private double minimalNodeToEdgeDistance = 10;
  private double maximumNonOrthogonalSegmentRatio = 0.3;
  private double preferredPolylineSegmentLength = 30;
  /** How much of a route's first and last segments the diagonals leave; the router sets its own. */
  double minimalEndLength;

  public PolylineStage()
  {
  }

  public PolylineStage(Layouter core)
  {
    super(core);
  }

  public byte getSphereOfAction()
  {
    return sphereOfAction;
  }

  /**
   * One of EdgeRouter's ROUTE_ALL_EDGES, ROUTE_SELECTED_EDGES and ROUTE_EDGES_AT_SELECTED_NODES.
   */
  public void setSphereOfAction(byte sphereOfAction)
  {
    this.sphereOfAction = sphereOfAction;
  }

  public Object getSelectedEdgesDpKey()
  {
    return selectedEdgesDpKey;
  }

  public void setSelectedEdgesDpKey(Object key)
  {
    this.selectedEdgesDpKey = key;
  }

  public Object getSelectedNodesDpKey()
  {
    return selectedNodesDpKey;
  }

  public void setSelectedNodesDpKey(Object key)
  {
    this.selectedNodesDpKey = key;
  }

  public double getMinimalNodeToEdgeDistance()
  {
    return minimalNodeToEdgeDistance;
  }

  public void setMinimalNodeToEdgeDistance(double distance)
  {
    this.minimalNodeToEdgeDistance = distance;
  }

  public double getMaximumNonOrthogonalSegmentRatio()
  {
    return maximumNonOrthogonalSegmentRatio;
  }

  public void setMaximumNonOrthogonalSegmentRatio(double ratio)
  {
    this.maximumNonOrthogonalSegmentRatio = ratio;
  }

  public double getPreferredPolylineSegmentLength()
  {
    return preferredPolylineSegmentLength;
  }

  public void setPreferredPolylineSegmentLength(double length)
  {
    this.preferredPolylineSegmentLength = length;
  }

  public boolean canLayout(LayoutGraphModel graph)
  {
    return canLayoutCore(graph);
  }

  public void doLayout(LayoutGraphModel graph)
  {
    // The core layouter runs first; only the routes it leaves are cut.
    doLayoutCore(graph);
    final SegmentContext context = new SegmentContext(preferredPolylineSegmentLength, maximumNonOrthogonalSegmentRatio,
        minimalEndLength, 0);
    final GroupInfo grouping = new GroupInfo(graph);
    for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance())
    {
      final TreeEntry edge = it.getNode();
      final PointD[] points = (PointD[]) graph.getRoute(edge).toArray(new PointD[0]);
      // Loops, routes with no inner bend point, routes with any diagonal segment and edges outside
      // the sphere keep their routes unchanged.
      if (edge.isLoop() || points.length < 3 || !isOrthogonal(points)
          || !EdgeRouter.isInSphere(sphereOfAction, selectedEdgesDpKey, selectedNodesDpKey, edge, graph))
      {
        continue;
      }
      final Span span = new Span(edge, points);
      final List boxes = new SegmentBuilder(context, span, false).getSegments();
      for (Iterator i = boxes.iterator(); i.hasNext();)
      {
        if (!keepsDistance((AbstractNodeBox) i.next(), graph, grouping, edge))
        {
          i.remove();
        }
      }
      final PointD[] cut = span.cut(boxes);
      // The first and last cut points become the end points; the ones between become the bends.
      graph.setSourcePoint(edge, cut[0]);
      graph.setTargetPoint(edge, cut[cut.length - 1]);
      graph.setPoints(edge, new LinkedMap(Arrays.asList(cut).subList(1, cut.length - 1)));
    }
    grouping.dispose();
  }

  private static boolean isOrthogonal(PointD[] points)
  {
    for (int i = 0; i + 1 < points.length; i++)
    {
      // A segment changing both x and y is diagonal. A zero-length segment passes.
      if (points[i].x != points[i + 1].x && points[i].y != points[i + 1].y)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Whether the diagonal of the box keeps the minimal distance from the nodes, after halving a
   * single corner's diagonal where that helps.
   */
  private boolean keepsDistance(AbstractNodeBox box, LayoutGraphModel graph, GroupInfo grouping, TreeEntry edge)
  {
    // Halving happens at most HALVINGS times, so a 30 long diagonal tries 15, 7.5, 3.75 and 1.875
    // before the corner stays. Boxes that are not a Boundary are never shortened and fail at the
    // first check.
    for (int i = 0; !keepsDistance(box.getMap(), graph, grouping, edge); i++)
    {
      if (!(box instanceof Boundary) || i == HALVINGS)
      {
        return false;
      }
      final Boundary corner = (Boundary) box;
      corner.setLength(corner.getLength() / 2);
    }
    return true;
  }

  private boolean keepsDistance(LinkedMap diagonal, LayoutGraphModel graph, GroupInfo grouping, TreeEntry edge)
  {
    // Only the first and last points of the diagonal are tested; points between them are not.
    final PointD a = (PointD) diagonal.first();
    final PointD b = (PointD) diagonal.get(diagonal.size() - 1);
    final GraphNode[] nodes = graph.getNodeArray();
    for (int i = 0; i < nodes.length; i++)
    {
      // The edge's own end nodes and group nodes are not measured against.
      if (nodes[i] == edge.getStartNode() || nodes[i] == edge.getEndNode() || grouping.isGroupNode(nodes[i]))
      {
        continue;
      }
      final Rect r = new Rect(graph.getX(nodes[i]), graph.getY(nodes[i]), graph.getWidth(nodes[i]),
          graph.getHeight(nodes[i]));
      if (distance(a, b, r) < minimalNodeToEdgeDistance)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * The distance between the segment from a to b and the rectangle; 0 where they meet.
   */
  private static double distance(PointD a, PointD b, Rect r)
  {
    final double x2 = r.getX() + r.getWidth();
    final double y2 = r.getY() + r.getHeight();
    // This also catches a segment lying wholly inside the rectangle.
    if (new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()).intersectsLine(a.x, a.y, b.x, b.y))
    {
      return 0;
    }
    // For a segment and a box that do not meet, the closest pair always has an end point of the
    // segment or a corner of the box in it.
    double d = Math.min(outside(a, r), outside(b, r));
    final double[][] corners = {{r.getX(), r.getY()}, {x2, r.getY()}, {r.getX(), y2}, {x2, y2}};
    for (int i = 0; i < corners.length; i++)
    {
      d = Math.min(d, Line2D.ptSegDist(a.x, a.y, b.x, b.y, corners[i][0], corners[i][1]));
    }
    return d;
  }

  private static double outside(PointD p, Rect r)
  {
    // For a box spanning x 0 to 10, p.x = 13 gives dx = 3, and p.x = 5 gives 0.
    final double dx = Math.max(0, Math.max(r.getX() - p.x, p.x - r.getX() - r.getWidth()));
    final double dy = Math.max(0, Math.max(r.getY() - p.y, p.y - r.getY() - r.getHeight()));
    return Math.hypot(dx, dy);
  }
}
