package app.layout.segment;

import app.geom.CandidateFilter;
import app.geom.CandidateRef;
import app.geom.CandidateSource;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.geom.ScoringLayout;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.Property;
import app.layout.EdgeKeys;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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
 * that goes back against a monotonic mode; the path search extensions (penalty functions) add what
 * comes close to nodes, group nodes and, in cells that the partition extensions gave label cost
 * factors, edge labels (the gap, overlap and cross penalties). Where a node has port candidates
 * (ScoringLayout.KEY), each end takes the best free one; edges of one group at a node
 * (EdgeKeys.SOURCE_GROUP_KEY, TARGET_GROUP_KEY) share the port of the first of them. The sphere of
 * action says which edges are routed; the others, self-loops and edges without a path keep their
 * routes. Edges are routed in the order of the edge order comparator, by default shortest first.
 * The pipeline (see LayoutPipeline) then spaces parallel segments apart, and with polyline routing
 * the corners are cut by diagonal segments (see SegmentBuilder).
 */
public class EdgeRouter
    extends LayoutPipeline
{
  /**
   * Flag that the routing code tests; it is never set, so it stays false.
   */
  static boolean flag;

  /** Default data provider key of the edges to route with ROUTE_SELECTED_EDGES. */
  public static final Object SELECTED_EDGES = "EdgeRouter.SELECTED_EDGES";

  /** Default data provider key of the nodes whose edges to route with ROUTE_EDGES_AT_SELECTED_NODES. */
  public static final Object SELECTED_NODES = "EdgeRouter.SELECTED_NODES";

  public static final byte ROUTE_ALL_EDGES = 0;
  public static final byte ROUTE_SELECTED_EDGES = 1;
  public static final byte ROUTE_EDGES_AT_SELECTED_NODES = 2;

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
  private byte sphereOfAction = ROUTE_ALL_EDGES;
  private Object selectedEdgesDpKey = SELECTED_EDGES;
  private Object selectedNodesDpKey = SELECTED_NODES;
  private Comparator edgeOrderComparator;
  private long maximumDuration = Long.MAX_VALUE;
  private boolean reroutingEnabled;
  private boolean considerNodeLabels;
  private boolean ignoreInnerNodeLabels;
  private boolean considerEdgeLabels;
  private RoutingGrid grid;
  private boolean polylineRoutingEnabled;
  private double preferredPolylineSegmentLength = 30;
  private double maximumPolylineSegmentRatio = 0.3;
  private final List partitionExtensions = new ArrayList();
  private final List pathSearchExtensions = new ArrayList();
  private RoutingContext partition;

  public EdgeRouter()
  {
    partitionExtensions.add(new LabelCrossingCandidates());
    pathSearchExtensions.add(new NodeEdgeDistancePenalty());
    pathSearchExtensions.add(new GroupNodeDistancePenalty());
    pathSearchExtensions.add(new EdgeLabelCrossingPenalty());
  }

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

  public byte getSphereOfAction()
  {
    return sphereOfAction;
  }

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

  /**
   * The order in which the edges are routed; null for the default, shortest first (see
   * RankComparator).
   */
  public Comparator getEdgeOrderComparator()
  {
    return edgeOrderComparator;
  }

  public void setEdgeOrderComparator(Comparator comparator)
  {
    this.edgeOrderComparator = comparator;
  }

  /**
   * How long, in milliseconds, the path searches of one run may take; edges whose search is not
   * done by then keep their routes.
   */
  public long getMaximumDuration()
  {
    return maximumDuration;
  }

  public void setMaximumDuration(long maximumDuration)
  {
    this.maximumDuration = maximumDuration;
  }

  /**
   * Whether the edges whose routes cross others are routed once more, when all routes are known.
   */
  public boolean isReroutingEnabled()
  {
    return reroutingEnabled;
  }

  public void setReroutingEnabled(boolean enabled)
  {
    this.reroutingEnabled = enabled;
  }

  /**
   * Whether node labels are obstacles, like the nodes they belong to.
   */
  public boolean isConsiderNodeLabelsEnabled()
  {
    return considerNodeLabels;
  }

  public void setConsiderNodeLabelsEnabled(boolean enabled)
  {
    this.considerNodeLabels = enabled;
  }

  /**
   * Whether node labels that lie inside their node are left out of the obstacles.
   */
  public boolean isIgnoreInnerNodeLabelsEnabled()
  {
    return ignoreInnerNodeLabels;
  }

  public void setIgnoreInnerNodeLabelsEnabled(boolean enabled)
  {
    this.ignoreInnerNodeLabels = enabled;
  }

  /**
   * Whether paths pay the cross penalty for running over the labels of the edges that are not
   * routed.
   */
  public boolean isConsiderEdgeLabelsEnabled()
  {
    return considerEdgeLabels;
  }

  public void setConsiderEdgeLabelsEnabled(boolean enabled)
  {
    this.considerEdgeLabels = enabled;
  }

  /**
   * The grid whose lines the paths cross cell borders on, where a border meets one; null for none.
   */
  public RoutingGrid getGrid()
  {
    return grid;
  }

  public void setGrid(RoutingGrid grid)
  {
    this.grid = grid;
  }

  public boolean isPolylineRoutingEnabled()
  {
    return polylineRoutingEnabled;
  }

  public void setPolylineRoutingEnabled(boolean enabled)
  {
    this.polylineRoutingEnabled = enabled;
  }

  /**
   * The length the diagonal segments of polyline routes get where there is room.
   */
  public double getPreferredPolylineSegmentLength()
  {
    return preferredPolylineSegmentLength;
  }

  public void setPreferredPolylineSegmentLength(double length)
  {
    this.preferredPolylineSegmentLength = length;
  }

  /**
   * The most of an orthogonal segment that a diagonal segment may take at either end of it.
   */
  public double getMaximumPolylineSegmentRatio()
  {
    return maximumPolylineSegmentRatio;
  }

  public void setMaximumPolylineSegmentRatio(double ratio)
  {
    this.maximumPolylineSegmentRatio = ratio;
  }

  /**
   * The cost providers that annotate the cells of each run's partition.
   */
  public List getRegisteredPartitionExtensions()
  {
    return partitionExtensions;
  }

  /**
   * The penalty functions of the path search.
   */
  public List getRegisteredPathSearchExtensions()
  {
    return pathSearchExtensions;
  }

  /**
   * The partition of the last run; null before the first.
   */
  public RoutingContext getPartition()
  {
    return partition;
  }

  /**
   * Whether this run routes the edge, by the sphere of action; such an edge is excluded from what
   * stands fixed, so its labels are no obstacles to the other edges.
   */
  public boolean isExcluded(TreeEntry edge, Graph2 graph)
  {
    if (sphereOfAction == ROUTE_SELECTED_EDGES)
    {
      final Handle selected = graph.entryFor(selectedEdgesDpKey);
      return selected != null && selected.getBool(edge);
    }
    if (sphereOfAction == ROUTE_EDGES_AT_SELECTED_NODES)
    {
      final Handle selected = graph.entryFor(selectedNodesDpKey);
      return selected != null && (selected.getBool(edge.getStartNode()) || selected.getBool(edge.getEndNode()));
    }
    return true;
  }

  public boolean canLayout(LayoutGraphModel graph)
  {
    return canLayoutCore(graph);
  }

  public void doLayout(LayoutGraphModel graph)
  {
    doLayoutCore(graph);
    final RoutingContext context = new RoutingContext(this, graph);
    partition = context;
    final DoubleMap portsInfo = graph.createNodeMap();
    graph.addDataProvider(NodePortsInfo.KEY, portsInfo);
    try
    {
      final ClassFlags costs = new ClassFlags();
      for (Iterator it = partitionExtensions.iterator(); it.hasNext();)
      {
        ((CostProvider) it.next()).initialize(context, costs);
      }
      for (Iterator c = context.cells.iterator(); c.hasNext();)
      {
        final Cell cell = (Cell) c.next();
        for (Iterator it = partitionExtensions.iterator(); it.hasNext();)
        {
          ((CostProvider) it.next()).annotate(cell);
        }
      }
      final PenaltyFunction[] functions =
          (PenaltyFunction[]) pathSearchExtensions.toArray(new PenaltyFunction[pathSearchExtensions.size()]);
      for (int i = 0; i < functions.length; i++)
      {
        functions[i].init(context);
      }
      final List edges = new ArrayList();
      final Property ranks = graph.createEdgeMap();
      for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance())
      {
        final TreeEntry edge = it.getNode();
        if (!isExcluded(edge, graph) || edge.isLoop())
        {
          context.addRoute(edge, graph.getBends(edge));
        }
        else
        {
          edges.add(edge);
          ranks.setObject(edge, new EdgeInfo(edge, defaultDescriptor, graph.getSourcePoint(edge), null,
              graph.getTargetPoint(edge), null));
        }
      }
      Collections.sort(edges, edgeOrderComparator != null ? edgeOrderComparator : new RankComparator(ranks));
      graph.disposeEdgeMap(ranks);
      final long start = System.currentTimeMillis();
      final Map matchers = new HashMap();
      final Map groups = new HashMap();
      final LayoutResult result = new LayoutResult(context);
      for (Iterator it = edges.iterator(); it.hasNext();)
      {
        final TreeEntry edge = (TreeEntry) it.next();
        final PointD[] points = route(context, edge, functions, matchers, groups, start);
        if (points != null)
        {
          result.add(edge, points);
        }
      }
      result.getGroups().addAll(groups.values());
      if (reroutingEnabled)
      {
        for (int i = 0; i < result.getRoutes().size(); i++)
        {
          final TreeEntry edge = Route.edgeOf(result.getRoute(i));
          if (context.crossings(edge) > 0)
          {
            final List before = Arrays.asList(Route.nodesOf(result.getRoute(i)));
            context.removeRoute(edge);
            final PointD[] again = route(context, edge, functions, matchers, groups, start);
            if (again != null)
            {
              result.setPoints(i, again);
            }
            else
            {
              context.addRoute(edge, before);
            }
          }
        }
      }
      getPipeline().run(result);
      final SegmentContext segmentContext = new SegmentContext(this);
      for (Iterator it = result.getRoutes().iterator(); it.hasNext();)
      {
        final Route route = (Route) it.next();
        PointD[] points = Route.nodesOf(route);
        if (polylineRoutingEnabled)
        {
          final Span span = new Span(Route.edgeOf(route), points);
          points = span.cut(new SegmentBuilder(segmentContext, span, false).getSegments());
        }
        final TreeEntry edge = Route.edgeOf(route);
        graph.setSourcePoint(edge, points[0]);
        graph.setTargetPoint(edge, points[points.length - 1]);
        graph.setPoints(edge, new LinkedMap(Arrays.asList(points).subList(1, points.length - 1)));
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

  /**
   * Finds the edge's path, keeps it in the context and gives its points; null when there is none,
   * and then the edge keeps its route.
   */
  private PointD[] route(RoutingContext context, TreeEntry edge, PenaltyFunction[] functions, Map matchers,
                         Map groups, long start)
  {
    final LayoutGraphModel graph = context.getGraph();
    final ItemSet sourceGroup = groupOf(groups, graph, edge, true);
    final ItemSet targetGroup = groupOf(groups, graph, edge, false);
    final CandidateFilter sourcePort = hasPort(sourceGroup) ? null : choosePort(context, edge, true, matchers);
    final CandidateFilter targetPort = hasPort(targetGroup) ? null : choosePort(context, edge, false, matchers);
    final PortCandidateMatcher ports = context.getPortCandidateMatcher(edge);
    final PointD s = hasPort(sourceGroup) ? (PointD) sourceGroup.getList().get(0)
        : sourcePort != null ? ports.getLocation(sourcePort, true) : graph.getSourcePoint(edge);
    final PointD t = hasPort(targetGroup) ? (PointD) targetGroup.getList().get(0)
        : targetPort != null ? ports.getLocation(targetPort, false) : graph.getTargetPoint(edge);
    final EdgeInfo info = new EdgeInfo(edge, defaultDescriptor, s, context.cellAt(s, edge.getStartNode()),
        t, context.cellAt(t, edge.getEndNode()));
    PathItem last = null;
    if (info.getSourceCell() != null && info.getTargetCell() != null)
    {
      for (int i = 0; i < functions.length; i++)
      {
        functions[i].prepare(info);
      }
      last = search(context, info, functions, start);
    }
    if (last == null)
    {
      release(edge.getStartNode(), sourcePort);
      release(edge.getEndNode(), targetPort);
      context.addRoute(edge, graph.getBends(edge));
      return null;
    }
    join(sourceGroup, s, last, edge);
    join(targetGroup, t, last, edge);
    final List points = pointsOf(info, last);
    context.addRoute(edge, points);
    return (PointD[]) points.toArray(new PointD[points.size()]);
  }

  /**
   * The group of the edges at the edge's source or target node that have its group id there; null
   * when it has none.
   */
  private static ItemSet groupOf(Map groups, LayoutGraphModel graph, TreeEntry edge, boolean source)
  {
    final Handle ids = graph.entryFor(source ? EdgeKeys.SOURCE_GROUP_KEY : EdgeKeys.TARGET_GROUP_KEY);
    final Object id = ids != null ? ids.get(edge) : null;
    if (id == null)
    {
      return null;
    }
    final ItemSet key = new ItemSet(source ? edge.getStartNode() : edge.getEndNode(), id, source);
    ItemSet group = (ItemSet) groups.get(key);
    if (group == null)
    {
      groups.put(key, key);
      group = key;
    }
    return group;
  }

  private static boolean hasPort(ItemSet group)
  {
    return group != null && !group.getList().isEmpty();
  }

  /**
   * The first member of a group fixes the group's port; the group's list holds the port and then
   * its members, and its items the members' paths.
   */
  private static void join(ItemSet group, PointD port, PathItem last, TreeEntry edge)
  {
    if (group != null)
    {
      if (group.getList().isEmpty())
      {
        group.getList().add(port);
      }
      if (!group.getList().contains(edge))
      {
        group.getList().add(edge);
        group.addItem(last);
      }
    }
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
  private PathItem search(RoutingContext context, EdgeInfo info, PenaltyFunction[] functions, long began)
  {
    final EventQueue2 queue = new EventQueue2();
    final Map open = new HashMap();
    final Map closed = new HashMap();
    final PathItem start = new PathItem(info.getSourceCell(), null, null, info.sourcePoint, null, NONE, 0);
    queue.insert(start, 0);
    while (!queue.isEmpty())
    {
      if (System.currentTimeMillis() - began > maximumDuration)
      {
        queue.clear();
        return null;
      }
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
        final PointD exit = grid != null ? grid.closest(border, item.point) : border.closest(item.point);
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

  static int direction(PointD from, PointD to)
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
