package app.layout.segment;

import app.geom.CandidateFilter;
import app.geom.PointD;
import app.geom.Rect;
import app.layout.EdgeKeys;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the path of the search context's current edge through the cells of the partition, from
 * one of its source cells to one of its target cells, closed cells aside: those that hold a node
 * other than the edge's end nodes that is not a group node. A path enters a neighbouring cell
 * through the enter intervals that this search (the point of the border nearest to where the path
 * is, on the router's grid where it has one) and the additional enter interval calculators give.
 * A step costs, by the edge's SegmentSettings and their PenaltySettings: the segment penalty for
 * each LENGTH_UNIT of length, the shift penalty for each bend, the edge bend penalty for each
 * crossing with an edge routed before, the parallel penalty for each segment of an edge routed
 * before (its group aside) that it runs beside in a cell too narrow to keep them the preferred gap
 * apart, the reverse penalty for each step that goes back against a monotonic mode; the cost
 * penalty for entering a group node that holds neither end point and the weight penalty for entering the label of a node
 * other than the end nodes, the turn penalty for leaving the source node or entering the target
 * node on a side that the port candidate at the end point does not take (see obstacleCost); the
 * jog penalty for each bend in the halo of another node and the shape penalty for each corner of
 * another node that it passes closer than the bend spacing (see nearNodeCost); the wide penalty
 * for leaving the cells of the paths of its edge group; the stub penalty for a first segment
 * shorter than the min length, at its first bend, and for a last one shorter than the max length,
 * on reaching a target cell (see stubCost). The router has no partition grid and routes no
 * self-loops and enters no closed cell, so the step, length and width penalties apply to nothing. The path search extensions
 * (penalty functions) add their costs. Items are settled by their costs plus their heuristic
 * costs, the segment penalty for the distance still to go to the target cells; an item's own cost
 * (see PenaltyFunction.getItemCost) is added when it first comes out of the queue, and the item
 * goes back in when that makes it dearer. The search gives up when the configuration's computing
 * time is over.
 */
public class PathFinder
    implements IntervalCalculator
{
  private final List extensions = new ArrayList();
  private final List calculators = new ArrayList();
  private final Map finalized = new HashMap();
  private SearchConfiguration configuration;
  private RoutingContext context;
  private List groupEdges = new ArrayList();
  private final Set groupCells = new HashSet();

  public boolean addPathSearchExtension(PenaltyFunction extension)
  {
    // Refuses a duplicate and returns false, so no extension's costs are added twice to a step.
    return !extensions.contains(extension) && extensions.add(extension);
  }

  public boolean removePathSearchExtension(PenaltyFunction extension)
  {
    return extensions.remove(extension);
  }

  public boolean addAdditionalEnterIntervalCalculator(IntervalCalculator calculator)
  {
    return !calculators.contains(calculator) && calculators.add(calculator);
  }

  public boolean removeAdditionalEnterIntervalCalculator(IntervalCalculator calculator)
  {
    return calculators.remove(calculator);
  }

  public void init(SearchConfiguration configuration)
  {
    this.configuration = configuration;
    // Dropping the context makes the next findPaths call init the extensions again, even for the
    // same context.
    this.context = null;
    // Paths of an earlier run must not count as group members in this one.
    finalized.clear();
  }

  /**
   * Ends the run: the extensions drop what they were handed.
   */
  public void clear()
  {
    for (Iterator i = extensions.iterator(); i.hasNext();)
    {
      ((PenaltyFunction) i.next()).reset();
    }
    finalized.clear();
    configuration = null;
    context = null;
  }

  /**
   * The path found for the edge in this run; null when none was.
   */
  public Route getFinalizedPath(TreeEntry edge)
  {
    return (Route) finalized.get(edge);
  }

  /**
   * Searches the path of the context's current edge and sets it in the context's result, with the
   * edge's courses through its cells in the edge info; an edge without a path is marked fixed.
   */
  public void findPaths(RoutingContext context)
  {
    // Extensions are initialised once for each context; each edge after that only prepares them.
    if (context != this.context)
    {
      for (Iterator i = extensions.iterator(); i.hasNext();)
      {
        ((PenaltyFunction) i.next()).init(context);
      }
      this.context = context;
    }
    final EdgeInfo info = context.getCurrentEdgeInfo();
    for (Iterator i = extensions.iterator(); i.hasNext();)
    {
      ((PenaltyFunction) i.next()).prepare(info);
    }
    // Only edges routed earlier in this run can be group members, so the first edge of a group
    // never pays the wide penalty.
    groupEdges = groupEdges(context, info.getEdge());
    groupCells.clear();
    for (Iterator i = groupEdges.iterator(); i.hasNext();)
    {
      // Never null, since groupEdges only takes edges from the keys of finalized.
      final Route route = (Route) finalized.get(i.next());
      for (int k = 0; k < route.length(); k++)
      {
        groupCells.add(route.getEntrance(k).getCell());
      }
    }
    final PathItem last = search(context, info);
    if (last == null)
    {
      // The edge's cell infos are left as they were, because this returns before they are cleared.
      info.setFixed(true);
      return;
    }
    final List entrances = new ArrayList();
    // Walks back through the previous items and puts each at the front, so the list runs from the
    // source cell to the last cell.
    for (PathItem item = last; item != null; item = item.getPrevious())
    {
      entrances.add(0, item);
    }
    info.getEdgeCellInfos().clear();
    for (Iterator i = entrances.iterator(); i.hasNext();)
    {
      final PathItem item = (PathItem) i.next();
      // Start items have no entry; only a step into a cell adds a course.
      if (item.getEntry() != null)
      {
        info.getEdgeCellInfos().add(item.getEntry());
      }
    }
    // The last course runs from where the path entered the last cell to the target port, with no
    // exit interval.
    info.getEdgeCellInfos().add(new CellEntry(info.getEdge(), last.getCell(), last.point, last.getSegment(),
        last.direction, info.getStrongTargetPort(), null, EdgeRouter.NONE));
    final List points = info.calculatePathPoints();
    // Index -1; LayoutResult.setPath gives the route its place in the list.
    final Route route = new Route(info.getEdge(), (PointD[]) points.toArray(new PointD[points.size()]), -1,
        entrances, last.cost);
    finalized.put(info.getEdge(), route);
    context.getPathSearchResult().setPath(info.getEdge(), route);
  }

  /**
   * The enter interval nearest to where the path is: a single point of the border, on a grid line
   * where the router has a grid that meets the border.
   */
  public void appendIntervals(PathItem entrance, Cell entered, CellSegment border, List intervals,
                              RoutingContext context)
  {
    final RoutingGrid grid = context.getEdgeRouter().getGrid();
    final PointD p = grid != null ? grid.closest(border, entrance.point) : border.closest(entrance.point);
    final double along = border.isVertical() ? p.y : p.x;
    // Both ends are the same value, so the interval is the single point p on the border.
    intervals.add(new CellSegment(along, along, border.location(), border.isVertical()));
  }

  /**
   * The cheapest path from a source cell to a target cell, as its last item; null when no target
   * cell can be reached.
   */
  private PathItem search(RoutingContext context, EdgeInfo info)
  {
    final EventQueue2 queue = new EventQueue2();
    final Map open = new HashMap();
    final Map closed = new HashMap();
    final Cell target = context.getCombinedTargetCell();
    // Without a combined target cell there is nothing to reach, so no search is made.
    if (target == null)
    {
      return null;
    }
    for (int i = 0; i < context.sourceCellCount(); i++)
    {
      final PathItem start = new PathItem(context.getSourceCell(i), null, null, info.getStrongSourcePort(), null,
          EdgeRouter.NONE, 0);
      start.setHeuristicCosts(heuristic(info, start.point, target));
      // Start items cost 0, so their key is the heuristic alone.
      queue.insert(start, start.getHeuristicCosts());
    }
    while (!queue.isEmpty())
    {
      // Checked before each item. When time runs out the whole search is dropped, and the edge
      // gets no path and is marked fixed.
      if (configuration.getRestOfComputingTime() <= 0)
      {
        queue.clear();
        return null;
      }
      final PathItem item = (PathItem) queue.poll();
      // An item's own cost is added once, the first time it comes out. If that cost is positive,
      // the item goes back in at its dearer key so that a cheaper item can come first. If it is
      // zero, the item is settled at once.
      if (!item.evaluated)
      {
        item.evaluated = true;
        double own = 0;
        for (Iterator i = extensions.iterator(); i.hasNext();)
        {
          own += ((PenaltyFunction) i.next()).getItemCost(item);
        }
        if (own > 0)
        {
          item.cost += own;
          queue.insert(item, item.cost + item.getHeuristicCosts());
          continue;
        }
      }
      // A cell is settled at most once for each direction of arrival. Its five slots take
      // directions -1 to 3 at direction + 1. A later item arriving the same way is skipped.
      if (!states(closed, item.getCell())[item.direction + 1])
      {
        continue;
      }
      states(closed, item.getCell())[item.direction + 1] = false;
      // The goal is tested when an item is settled, not when it is queued. A dear step into a
      // target cell therefore does not end the search while cheaper items are waiting.
      if (context.isTargetCell(item.getCell()))
      {
        queue.clear();
        return item;
      }
      final Cell cell = item.getCell();
      for (Iterator n = context.neighbors(cell).iterator(); n.hasNext();)
      {
        final Cell next = (Cell) n.next();
        if (isBlocked(context, info, next))
        {
          continue;
        }
        final CellSegment border = cell.borderTo(next);
        // A new list for each neighbour. This search adds its own point first, then each added
        // calculator adds its intervals, and each interval becomes a separate step.
        final List intervals = new ArrayList();
        appendIntervals(item, next, border, intervals, context);
        for (Iterator c = calculators.iterator(); c.hasNext();)
        {
          ((IntervalCalculator) c.next()).appendIntervals(item, next, border, intervals, context);
        }
        for (Iterator i = intervals.iterator(); i.hasNext();)
        {
          step(queue, open, closed, context, info, item, next, (CellSegment) i.next(), target);
        }
      }
    }
    return null;
  }

  /**
   * Queues the step from the item into the next cell through the interval, unless a cheaper step
   * into that cell in the same direction is queued.
   */
  private void step(EventQueue2 queue, Map open, Map closed, RoutingContext context, EdgeInfo info, PathItem item,
                    Cell next, CellSegment interval, Cell target)
  {
    // The path crosses where the interval is nearest to the current point; for this search's own
    // single-point intervals, that is the point itself.
    final PointD exit = interval.closest(item.point);
    final CellEntry entry = new CellEntry(info.getEdge(), item.getCell(), item.point, item.getSegment(),
        item.direction, exit, interval, EdgeRouter.directionOf(item.getCell(), next, interval));
    final int arrival = entry.getExitDirectionIndex();
    // Already settled from this direction, so a new step here gains nothing.
    if (!states(closed, next)[arrival + 1])
    {
      return;
    }
    double cost = item.cost + stepCost(context, info, entry, next);
    // The last course is built only for a target cell, so the stub check of the last segment runs
    // only there.
    cost += stubCost(info, item, entry, context.isTargetCell(next) ? new CellEntry(info.getEdge(), next, exit,
        interval, arrival, info.getStrongTargetPort(), null, EdgeRouter.NONE) : null);
    final CellSegment[] segments = {interval};
    final CellEntry[] entries = {entry};
    for (Iterator i = extensions.iterator(); i.hasNext();)
    {
      // Each extension gets fresh arrays of one slot, for the single segment and entry, so no
      // extension's cost carries into another's.
      final double[] costs = new double[1];
      ((PenaltyFunction) i.next()).fillCosts(item, next, segments, entries, costs, new double[]{Double.MAX_VALUE});
      cost += costs[0];
    }
    final double heuristic = heuristic(info, exit, target);
    final PathItem[] reached = (PathItem[]) open.get(next);
    final PathItem known = reached == null ? null : reached[arrival + 1];
    if (known != null && queue.isQueued(known))
    {
      // A queued item into the same cell from the same direction is replaced only by a strictly
      // cheaper one; on equal keys the old item stays.
      if (known.cost + known.getHeuristicCosts() <= cost + heuristic)
      {
        return;
      }
      // The dearer item leaves the queue so that it is never settled.
      queue.remove(known);
    }
    final PathItem step = new PathItem(next, item, interval, exit, entry, arrival, cost);
    step.setHeuristicCosts(heuristic);
    // Once a path has bent it stays bent, and from then on the stub check of the first segment is
    // skipped.
    step.bent = item.bent || entry.getBendCount() > 0;
    if (reached == null)
    {
      // Five slots, one for each direction of arrival, indexed like the settled states.
      open.put(next, new PathItem[5]);
    }
    ((PathItem[]) open.get(next))[arrival + 1] = step;
    queue.insert(step, cost + heuristic);
  }

  /**
   * The segment penalty for the orthogonal distance from the point to the target cell.
   */
  private static double heuristic(EdgeInfo info, PointD p, Cell target)
  {
    // The orthogonal gap to the target box, 0 inside it. For the point (0, 0) and a target with x
    // from 5 to 8 and y from -2 to 1, dx is 5 and dy is 0.
    final double dx = Math.max(0, Math.max(target.minX() - p.x, p.x - target.maxX()));
    final double dy = Math.max(0, Math.max(target.minY() - p.y, p.y - target.maxY()));
    final double penalty = info.getDescriptor().getPenaltySettings().getSegmentPenalty();
    // A negative segment penalty counts as 0, so the estimate is never below 0.
    return Math.max(0, penalty) * (dx + dy) / EdgeRouter.LENGTH_UNIT;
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
    // Any node in the cell's secondary nodes, other than the end nodes and group nodes, closes the
    // cell.
    for (Iterator i = ((List) cell.getAttribute(CellKeys.SECONDARY_NODES)).iterator(); i.hasNext();)
    {
      final Object node = i.next();
      if (node != edge.getStartNode() && node != edge.getEndNode() && !context.getGrouping().isGroupNode((GraphNode) node))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The edges whose paths this run found that share a group id with the edge at its source or at
   * its target.
   */
  private List groupEdges(RoutingContext context, TreeEntry edge)
  {
    final Handle sources = context.getGraph().entryFor(EdgeKeys.SOURCE_GROUP_KEY);
    final Handle targets = context.getGraph().entryFor(EdgeKeys.TARGET_GROUP_KEY);
    final List members = new ArrayList();
    for (Iterator i = finalized.keySet().iterator(); i.hasNext();)
    {
      final TreeEntry other = (TreeEntry) i.next();
      // Source groups count only between edges with the same start node, and target groups only
      // between edges with the same end node.
      if (other != edge && (sameGroup(sources, edge, other, edge.getStartNode() == other.getStartNode())
          || sameGroup(targets, edge, other, edge.getEndNode() == other.getEndNode())))
      {
        members.add(other);
      }
    }
    return members;
  }

  private static boolean sameGroup(Handle ids, TreeEntry edge, TreeEntry other, boolean sameNode)
  {
    // The edge's id must not be null, so an edge without a group id is in no group.
    return sameNode && ids != null && ids.get(edge) != null && ids.get(edge).equals(ids.get(other));
  }

  /**
   * The cost of the way through the item's cell along the entry into the next cell: its length, its
   * bends, its crossings, the edges it runs close beside, its steps against the monotonic mode, what
   * it comes near and the obstacles it enters, and leaving its edge group.
   */
  private double stepCost(RoutingContext context, EdgeInfo info, CellEntry entry, Cell next)
  {
    final SegmentSettings descriptor = info.getDescriptor();
    final PenaltySettings penalties = descriptor.getPenaltySettings();
    double cost = penalties.getSegmentPenalty() * entry.length() / EdgeRouter.LENGTH_UNIT;
    cost += penalties.getShiftPenalty() * entry.getBendCount();
    cost += penalties.getEdgeBendPenalty()
        * (context.crossings(entry.enter, entry.corner) + context.crossings(entry.corner, entry.exit));
    cost += penalties.getParallelPenalty()
        * (context.closeParallels(entry.cell, entry.enter, entry.corner, descriptor.getPreferredGap(), groupEdges)
        + context.closeParallels(entry.cell, entry.corner, entry.exit, descriptor.getPreferredGap(), groupEdges));
    final byte mode = descriptor.getMode();
    final PointD s = info.getStrongSourcePort();
    final PointD t = info.getStrongTargetPort();
    // The product is negative when the step's x runs against the source-to-target x; a zero on
    // either side costs nothing. With source x 0, target x 10 and a step from 5 to 3, it is (3 -
    // 5) * 10 = -20, which is penalised.
    if ((mode & SegmentSettings.MODE_FORWARD) != 0 && (entry.exit.x - entry.enter.x) * (t.x - s.x) < 0)
    {
      cost += penalties.getReversePenalty();
    }
    // The same test along y, for MODE_BACKWARD.
    if ((mode & SegmentSettings.MODE_BACKWARD) != 0 && (entry.exit.y - entry.enter.y) * (t.y - s.y) < 0)
    {
      cost += penalties.getReversePenalty();
    }
    // Only leaving costs: a step from a cell of the group's paths into a cell outside them.
    if (groupCells.contains(entry.cell) && !groupCells.contains(next))
    {
      cost += penalties.getWidePenalty();
    }
    return cost + nearNodeCost(context, info, entry) + obstacleCost(context, info, entry, next);
  }

  /**
   * The jog penalty for each bend of the course when a node other than the edge's end nodes and
   * group nodes has its halo over the cell, and the shape penalty for each corner of such a node
   * that a leg of the course passes closer than the bend spacing.
   */
  private static double nearNodeCost(RoutingContext context, EdgeInfo info, CellEntry entry)
  {
    final PenaltySettings penalties = info.getDescriptor().getPenaltySettings();
    final double spacing = info.getDescriptor().getBendSpacing();
    final TreeEntry edge = info.getEdge();
    double cost = 0;
    boolean near = false;
    for (Iterator i = ((List) entry.cell.getAttribute(CellKeys.PRIMARY_NODES)).iterator(); i.hasNext();)
    {
      final GraphNode node = (GraphNode) i.next();
      if (node == edge.getStartNode() || node == edge.getEndNode() || context.getGrouping().isGroupNode(node))
      {
        continue;
      }
      near = true;
      final Rect b = context.getNodeBounds(node);
      for (int c = 0; c < 4; c++)
      {
        // c % 2 picks min or max x, and c / 2 picks min or max y; c = 3 is (x + w, y + h).
        final PointD corner = new PointD(b.getX() + c % 2 * b.getWidth(), b.getY() + c / 2 * b.getHeight());
        if (distance(corner, entry.enter, entry.corner) < spacing || distance(corner, entry.corner, entry.exit) < spacing)
        {
          cost += penalties.getShapePenalty();
        }
      }
    }
    // The jog penalty is added once per bend however many near nodes there are, and only when at
    // least one node counts.
    return near ? cost + penalties.getJogPenalty() * entry.getBendCount() : cost;
  }

  /**
   * The distance of the point from the orthogonal segment from a to b.
   */
  private static double distance(PointD p, PointD a, PointD b)
  {
    final double dx = Math.max(0, Math.max(Math.min(a.x, b.x) - p.x, p.x - Math.max(a.x, b.x)));
    final double dy = Math.max(0, Math.max(Math.min(a.y, b.y) - p.y, p.y - Math.max(a.y, b.y)));
    // Euclidean distance to the box spanned by the segment, 0 on the segment. For the point (3, 4)
    // and a segment through (0, 0) it is 5.
    return Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * What the obstacles that the step from the entry's cell into the next cell enters and leaves
   * cost: the cost penalty for a group
   * node whose box holds neither end point, the weight penalty for the label of a node other than
   * the end nodes, and the turn penalty for leaving the source node or entering the target node on
   * a side that the port candidate at the end point does not take.
   */
  private static double obstacleCost(RoutingContext context, EdgeInfo info, CellEntry entry, Cell next)
  {
    final PenaltySettings penalties = info.getDescriptor().getPenaltySettings();
    final TreeEntry edge = info.getEdge();
    final int direction = EdgeRouter.directionOf(entry.cell, next, entry.getExitInterval());
    final List before = context.obstacles(entry.cell);
    final List after = context.obstacles(next);
    double cost = 0;
    for (Iterator i = after.iterator(); i.hasNext();)
    {
      final SegmentObstacle obstacle = (SegmentObstacle) i.next();
      final Object owner = context.ownerOf(obstacle.data());
      // Only obstacles newly entered count. Those already in the cell left, those not owned by a
      // node, and the source node's own obstacles cost nothing here.
      if (before.contains(obstacle) || !(owner instanceof GraphNode) || owner == edge.getStartNode())
      {
        continue;
      }
      if (owner == edge.getEndNode())
      {
        // For the target node only its own box counts, and only when no candidate at the target
        // point takes the side the path arrives on.
        cost += owner == obstacle.data() && violates(context, info, false, EdgeRouter.ARRIVAL_SIDES[direction])
            ? penalties.getTurnPenalty() : 0;
      }
      else if (owner != obstacle.data())
      {
        // Any other obstacle of a node that is not the node's own box.
        cost += penalties.getWeightPenalty();
      }
      else if (context.getGrouping().isGroupNode((GraphNode) owner)
          && !obstacle.bounds().contains(info.getStrongSourcePort())
          && !obstacle.bounds().contains(info.getStrongTargetPort()))
      {
        cost += penalties.getCostPenalty();
      }
    }
    // Leaving the source means its obstacle is in the cell left but not in the cell entered. The
    // side checked is the one opposite the arrival side, so direction 1 checks side 3.
    if (before.contains(context.obstacleFor(edge.getStartNode())) && !after.contains(context.obstacleFor(edge.getStartNode()))
        && violates(context, info, true, EdgeRouter.ARRIVAL_SIDES[(direction + 2) % 4]))
    {
      cost += penalties.getTurnPenalty();
    }
    return cost;
  }

  /**
   * Whether the end point of the edge is where port candidates of its node lie and none of them
   * takes the side.
   */
  private static boolean violates(RoutingContext context, EdgeInfo info, boolean source, int side)
  {
    final PortCandidateMatcher ports = context.getPortCandidateMatcher(info.getEdge());
    final PointD p = source ? info.getStrongSourcePort() : info.getStrongTargetPort();
    boolean found = false;
    for (Iterator i = ports.getCandidates(source).iterator(); i.hasNext();)
    {
      final CandidateFilter candidate = (CandidateFilter) i.next();
      // Only candidates exactly at the port point count. When there are none, no side is refused.
      if (ports.getLocation(candidate, source).equals(p))
      {
        if (candidate.accepts(side))
        {
          return false;
        }
        found = true;
      }
    }
    return found;
  }

  /**
   * The stub penalty for a first segment shorter than the min length, at the step that makes the
   * first bend, and, at a step into a target cell, where the last course in that cell follows the
   * entry, for a last segment shorter than the max length; a straight path has neither.
   */
  private static double stubCost(EdgeInfo info, PathItem item, CellEntry entry, CellEntry last)
  {
    final List entries = new ArrayList(Arrays.asList(new CellEntry[]{entry, last}));
    // Drops the last course when there is none; remove(null) removes a single null.
    entries.remove(null);
    final SegmentSettings descriptor = info.getDescriptor();
    final double stub = descriptor.getPenaltySettings().getStubPenalty();
    double cost = 0;
    if (!item.bent)
    {
      final List points = points(info, item.point, entries);
      // More than two points means the path bends, so the first segment ends at a bend and can be
      // too short.
      cost += points.size() > 2 && length(points, 0) < descriptor.getMinLength() ? stub : 0;
    }
    if (last != null)
    {
      for (PathItem i = item; i.getEntry() != null; i = i.getPrevious())
      {
        entries.add(0, i.getEntry());
      }
      final List points = points(info, info.getStrongSourcePort(), entries);
      // The segment before the last point is the last one; with only two points the path is
      // straight and no stub is charged.
      cost += points.size() > 2 && length(points, points.size() - 2) < descriptor.getMaxLength() ? stub : 0;
    }
    return cost;
  }

  /**
   * The points of a path from the source port through the point and along the courses, without
   * those on a straight line with their neighbours.
   */
  private static List points(EdgeInfo info, PointD point, List entries)
  {
    final List points = new ArrayList();
    EdgeInfo.add(points, info.getStrongSourcePort());
    EdgeInfo.add(points, point);
    for (Iterator i = entries.iterator(); i.hasNext();)
    {
      final CellEntry e = (CellEntry) i.next();
      EdgeInfo.add(points, e.corner);
      EdgeInfo.add(points, e.exit);
    }
    return points;
  }

  /**
   * The length of the segment from the point at the index to the next one.
   */
  private static double length(List points, int index)
  {
    final PointD a = (PointD) points.get(index);
    final PointD b = (PointD) points.get(index + 1);
    // Manhattan length, which equals the true length of an orthogonal segment.
    return Math.abs(b.x - a.x) + Math.abs(b.y - a.y);
  }
}
