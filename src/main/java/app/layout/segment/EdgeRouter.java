package app.layout.segment;

import app.geom.CandidateFilter;
import app.geom.CandidateRef;
import app.geom.CandidateSource;
import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.PointD;
import app.geom.ScoringLayout;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes edges orthogonally around the nodes they do not end at. The plane is cut into cells along
 * the sides of the nodes and of their halos (see RoutingContext); a path search then goes from the
 * cell of an edge's source point to the cell of its target point through cells that hold no other
 * node, group nodes aside. A step costs, by the edge's SegmentSettings and their PenaltySettings:
 * the segment penalty for each LENGTH_UNIT of length, the shift penalty for each bend, the edge
 * bend penalty for each crossing with an edge routed before, and the reverse penalty for each step
 * that goes back against a monotonic mode; the penalty functions add what comes close to nodes,
 * group nodes and, in cells that carry label cost factors, edge labels (the gap, overlap and cross
 * penalties). Where a node has port candidates (ScoringLayout.KEY), each end takes the best free
 * one. Edges that the SELECTED_EDGES data provider, where there is one, does not mark keep their
 * routes, and so do self-loops and edges without a path.
 */
public class EdgeRouter
    extends LayoutStageBase
{
  /**
   * Flag that the routing code tests; it is never set, so it stays false.
   */
  static boolean flag;

  /** Data provider key: marks the edges to route; without it every edge is routed. */
  public static final Object SELECTED_EDGES = "EdgeRouter.SELECTED_EDGES";

  /** Lengths are counted in steps of this size. */
  static final double LENGTH_UNIT = 10;

  static final int EAST = 0;
  static final int SOUTH = 1;
  static final int WEST = 2;
  static final int NORTH = 3;
  static final int NONE = -1;

  /** Every node side as candidate side bits: north 1, south 2, east 4, west 8. */
  static final int ALL_SIDES = 0xff;

  /** The side of a node that a path going in a direction runs into, by direction. */
  static final int[] ARRIVAL_SIDES = {8, 1, 4, 2};

  private double minimalNodeToEdgeDistance = 10;
  private final SegmentSettings defaultDescriptor = new SegmentSettings();

  public double getMinimalNodeToEdgeDistance()
  {
    return minimalNodeToEdgeDistance;
  }

  public void setMinimalNodeToEdgeDistance(double distance)
  {
    this.minimalNodeToEdgeDistance = distance;
  }

  /**
   * The settings every edge is routed with.
   */
  public SegmentSettings getDefaultEdgeLayoutDescriptor()
  {
    return defaultDescriptor;
  }

  /**
   * Whether the edge is left out of the routing: the graph marks the edges to route and not this
   * one.
   */
  public boolean isExcluded(TreeEntry edge, Graph2 graph)
  {
    final Handle selected = graph.entryFor(SELECTED_EDGES);
    return selected != null && !selected.getBool(edge);
  }

  public boolean canLayout(LayoutGraphModel graph)
  {
    return canLayoutCore(graph);
  }

  public void doLayout(LayoutGraphModel graph)
  {
    doLayoutCore(graph);
    final RoutingContext context = new RoutingContext(this, graph);
    final DoubleMap portsInfo = graph.createNodeMap();
    graph.addDataProvider(NodePortsInfo.KEY, portsInfo);
    try
    {
      final PenaltyFunction[] functions = {
          new NodeEdgeDistancePenalty(), new GroupNodeDistancePenalty(), new EdgeLabelCrossingPenalty()};
      for (int i = 0; i < functions.length; i++)
      {
        functions[i].init(context);
      }
      final List edges = new ArrayList();
      for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance())
      {
        final TreeEntry edge = it.getNode();
        if (isExcluded(edge, graph) || edge.isLoop())
        {
          context.addRoute(graph.getBends(edge));
        }
        else
        {
          edges.add(edge);
        }
      }
      final Map matchers = new HashMap();
      for (Iterator it = edges.iterator(); it.hasNext();)
      {
        route(context, (TreeEntry) it.next(), functions, matchers);
      }
      for (int i = 0; i < functions.length; i++)
      {
        functions[i].reset();
      }
    }
    finally
    {
      graph.removeDataProvider(NodePortsInfo.KEY);
      graph.disposeNodeMap(portsInfo);
    }
  }

  private void route(RoutingContext context, TreeEntry edge, PenaltyFunction[] functions, Map matchers)
  {
    final LayoutGraphModel graph = context.getGraph();
    final CandidateFilter sourcePort = choosePort(context, edge, true, matchers);
    final CandidateFilter targetPort = choosePort(context, edge, false, matchers);
    final PortCandidateMatcher ports = context.getPortCandidateMatcher(edge);
    final PointD s = sourcePort != null ? ports.getLocation(sourcePort, true) : graph.getSourcePoint(edge);
    final PointD t = targetPort != null ? ports.getLocation(targetPort, false) : graph.getTargetPoint(edge);
    final EdgeInfo info = new EdgeInfo(edge, defaultDescriptor, s, context.cellAt(s, edge.getStartNode()),
        t, context.cellAt(t, edge.getEndNode()));
    PathItem last = null;
    if (info.getSourceCell() != null && info.getTargetCell() != null)
    {
      for (int i = 0; i < functions.length; i++)
      {
        functions[i].prepare(info);
      }
      last = search(context, info, functions);
    }
    if (last == null)
    {
      release(edge.getStartNode(), sourcePort);
      release(edge.getEndNode(), targetPort);
      context.addRoute(graph.getBends(edge));
      return;
    }
    final List points = pointsOf(info, last);
    graph.setSourcePoint(edge, s);
    graph.setTargetPoint(edge, t);
    graph.setPoints(edge, new LinkedMap(points.subList(1, points.size() - 1)));
    context.addRoute(points);
  }

  /**
   * The best free port candidate of the edge's end node for this edge, now reserved; null when
   * the node has none.
   */
  private static CandidateFilter choosePort(RoutingContext context, TreeEntry edge, boolean source, Map matchers)
  {
    final GraphNode node = source ? edge.getStartNode() : edge.getEndNode();
    final NodePortsInfo info = NodePortsInfo.get(node);
    if (info == null)
    {
      return null;
    }
    CandidateSource matcher = (CandidateSource) matchers.get(node);
    if (matcher == null)
    {
      matcher = ((ScoringLayout) context.getGraph().entryFor(ScoringLayout.KEY).get(node)).createMatcher();
      matchers.put(node, matcher);
    }
    final CandidateRef chosen;
    try
    {
      chosen = matcher.selectBest(edge, source, ALL_SIDES);
    }
    catch (IllegalStateException noneLeft)
    {
      return null;
    }
    info.reserve(chosen.candidate());
    return chosen.candidate();
  }

  private static void release(GraphNode node, CandidateFilter port)
  {
    if (port != null)
    {
      NodePortsInfo.get(node).release(port);
    }
  }

  /**
   * The cheapest path from the source cell to the target cell, as its last item; null when the
   * target cannot be reached. Items are settled cheapest first; an item's own cost (see
   * PenaltyFunction.getItemCost) is added when it first comes out of the queue, and the item goes
   * back in when that makes it dearer.
   */
  private PathItem search(RoutingContext context, EdgeInfo info, PenaltyFunction[] functions)
  {
    final EventQueue2 queue = new EventQueue2();
    final Map open = new HashMap();
    final Map closed = new HashMap();
    final PathItem start = new PathItem(info.getSourceCell(), null, null, info.sourcePoint, null, NONE, 0);
    queue.insert(start, 0);
    while (!queue.isEmpty())
    {
      final PathItem item = (PathItem) queue.poll();
      if (!item.evaluated)
      {
        item.evaluated = true;
        double own = 0;
        for (int i = 0; i < functions.length; i++)
        {
          own += functions[i].getItemCost(item);
        }
        if (own > 0)
        {
          item.cost += own;
          queue.insert(item, item.cost);
          continue;
        }
      }
      if (!states(closed, item.getCell())[item.direction + 1])
      {
        continue;
      }
      states(closed, item.getCell())[item.direction + 1] = false;
      if (info.isTargetCell(item.getCell()))
      {
        queue.clear();
        return item;
      }
      final Cell cell = item.getCell();
      for (int n = 0; n < cell.neighbors.size(); n++)
      {
        final Cell next = (Cell) cell.neighbors.get(n);
        if (isBlocked(context, info, next))
        {
          continue;
        }
        final CellSegment border = (CellSegment) cell.borders.get(n);
        final PointD exit = border.closest(item.point);
        final CellEntry entry = new CellEntry(cell, item.point, exit, border.vertical);
        final int direction = directionOf(cell, next, border);
        final int arrival = lastDirection(entry, direction);
        double cost = item.cost + stepCost(context, info, item, entry);
        final CellSegment[] segments = {border};
        final CellEntry[] entries = {entry};
        for (int i = 0; i < functions.length; i++)
        {
          final double[] costs = new double[1];
          functions[i].fillCosts(item, next, segments, entries, costs, new double[]{Double.MAX_VALUE});
          cost += costs[0];
        }
        if (!states(closed, next)[arrival + 1])
        {
          continue;
        }
        final PathItem[] reached = (PathItem[]) open.get(next);
        final PathItem known = reached == null ? null : reached[arrival + 1];
        if (known != null && queue.isQueued(known))
        {
          if (known.cost <= cost)
          {
            continue;
          }
          queue.remove(known);
        }
        final PathItem step = new PathItem(next, item, border, exit, entry, arrival, cost);
        if (reached == null)
        {
          open.put(next, new PathItem[]{null, null, null, null, null});
        }
        ((PathItem[]) open.get(next))[arrival + 1] = step;
        queue.insert(step, cost);
      }
    }
    return null;
  }

  /**
   * Whether the cell may still be settled, for each direction of arrival and for none.
   */
  private static boolean[] states(Map closed, Cell cell)
  {
    boolean[] open = (boolean[]) closed.get(cell);
    if (open == null)
    {
      open = new boolean[]{true, true, true, true, true};
      closed.put(cell, open);
    }
    return open;
  }

  /**
   * A cell is closed to the edge when it holds a node other than the edge's end nodes that is not
   * a group node.
   */
  private static boolean isBlocked(RoutingContext context, EdgeInfo info, Cell cell)
  {
    final TreeEntry edge = info.getEdge();
    for (Iterator i = ((List) cell.getAttribute(CellKeys.SECONDARY_NODES)).iterator(); i.hasNext();)
    {
      final GraphNode node = (GraphNode) i.next();
      if (node != edge.getStartNode() && node != edge.getEndNode() && !context.getGrouping().isGroupNode(node))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The cost of the way through the item's cell along the entry: its length, its bends, its
   * crossings and its steps against the monotonic mode.
   */
  private static double stepCost(RoutingContext context, EdgeInfo info, PathItem item, CellEntry entry)
  {
    final SegmentSettings descriptor = info.getDescriptor();
    final PenaltySettings penalties = descriptor.getPenaltySettings();
    double cost = penalties.getSegmentPenalty() * entry.length() / LENGTH_UNIT;
    int bends = 0;
    int last = item.direction;
    final int[] legs = {direction(entry.enter, entry.corner), direction(entry.corner, entry.exit)};
    for (int i = 0; i < legs.length; i++)
    {
      if (legs[i] != NONE)
      {
        if (last != NONE && legs[i] != last)
        {
          bends += (legs[i] + 2) % 4 == last ? 2 : 1;
        }
        last = legs[i];
      }
    }
    cost += penalties.getShiftPenalty() * bends;
    cost += penalties.getEdgeBendPenalty()
        * (context.crossings(entry.enter, entry.corner) + context.crossings(entry.corner, entry.exit));
    final byte mode = descriptor.getMode();
    final PointD s = info.sourcePoint;
    final PointD t = info.targetPoint;
    if ((mode & SegmentSettings.MODE_FORWARD) != 0 && (entry.exit.x - entry.enter.x) * (t.x - s.x) < 0)
    {
      cost += penalties.getReversePenalty();
    }
    if ((mode & SegmentSettings.MODE_BACKWARD) != 0 && (entry.exit.y - entry.enter.y) * (t.y - s.y) < 0)
    {
      cost += penalties.getReversePenalty();
    }
    return cost;
  }

  private static int lastDirection(CellEntry entry, int crossing)
  {
    final int second = direction(entry.corner, entry.exit);
    if (second != NONE)
    {
      return second;
    }
    final int first = direction(entry.enter, entry.corner);
    return first != NONE ? first : crossing;
  }

  private static int direction(PointD from, PointD to)
  {
    if (to.x > from.x)
    {
      return EAST;
    }
    if (to.x < from.x)
    {
      return WEST;
    }
    if (to.y > from.y)
    {
      return SOUTH;
    }
    return to.y < from.y ? NORTH : NONE;
  }

  /**
   * The direction of a path that goes from one cell into its neighbour through their border.
   */
  static int directionOf(Cell from, Cell to, CellSegment border)
  {
    if (border.vertical)
    {
      return to.getBounds().getX() > from.getBounds().getX() ? EAST : WEST;
    }
    return to.getBounds().getY() > from.getBounds().getY() ? SOUTH : NORTH;
  }

  /**
   * The route of the path: its source point, the corners and border points of its items, and its
   * target point, which the last item reaches straight across the border it came in through and
   * then along it; points that lie on a straight line with their neighbours are left out.
   */
  private static List pointsOf(EdgeInfo info, PathItem last)
  {
    final List items = new ArrayList();
    for (PathItem item = last; item != null; item = item.getPrevious())
    {
      items.add(0, item);
    }
    final List points = new ArrayList();
    points.add(info.sourcePoint);
    for (Iterator i = items.iterator(); i.hasNext();)
    {
      final PathItem item = (PathItem) i.next();
      if (item.entry != null)
      {
        points.add(item.entry.corner);
        points.add(item.entry.exit);
      }
    }
    final PointD p = last.point;
    final PointD t = info.targetPoint;
    if (last.getSegment() == null || last.getSegment().vertical)
    {
      points.add(new PointD(t.x, p.y));
    }
    else
    {
      points.add(new PointD(p.x, t.y));
    }
    points.add(t);
    final List route = new ArrayList();
    for (Iterator i = points.iterator(); i.hasNext();)
    {
      final PointD point = (PointD) i.next();
      final int n = route.size();
      if (n > 0 && point.equals(route.get(n - 1)))
      {
        continue;
      }
      if (n > 1 && inLine((PointD) route.get(n - 2), (PointD) route.get(n - 1), point))
      {
        route.set(n - 1, point);
        continue;
      }
      route.add(point);
    }
    return route;
  }

  private static boolean inLine(PointD a, PointD b, PointD c)
  {
    return (a.x == b.x && b.x == c.x) || (a.y == b.y && b.y == c.y);
  }
}
