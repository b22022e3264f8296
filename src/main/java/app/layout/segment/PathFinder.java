package app.layout.segment;

import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds the path of the search context's current edge through the cells of the partition, from
 * one of its source cells to one of its target cells, closed cells aside: those that hold a node
 * other than the edge's end nodes that is not a group node. A path enters a neighbouring cell
 * through the enter intervals that this search (the point of the border nearest to where the path
 * is, on the router's grid where it has one) and the additional enter interval calculators give.
 * A step costs, by the edge's SegmentSettings and their PenaltySettings: the segment penalty for
 * each LENGTH_UNIT of length, the shift penalty for each bend, the edge bend penalty for each
 * crossing with an edge routed before, and the reverse penalty for each step that goes back against
 * a monotonic mode; the path search extensions (penalty functions) add their costs. Items are
 * settled by their costs plus their heuristic costs, the segment penalty for the distance still to
 * go to the target cells; an item's own cost (see PenaltyFunction.getItemCost) is added when it
 * first comes out of the queue, and the item goes back in when that makes it dearer. The search
 * gives up when the configuration's computing time is over.
 */
public class PathFinder
    implements IntervalCalculator
{
  private final List extensions = new ArrayList();
  private final List calculators = new ArrayList();
  private final Map finalized = new HashMap();
  private SearchConfiguration configuration;
  private RoutingContext context;

  public boolean addPathSearchExtension(PenaltyFunction extension)
  {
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
    this.context = null;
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
    final PathItem last = search(context, info);
    if (last == null)
    {
      info.setFixed(true);
      return;
    }
    final List entrances = new ArrayList();
    for (PathItem item = last; item != null; item = item.getPrevious())
    {
      entrances.add(0, item);
    }
    info.getEdgeCellInfos().clear();
    for (Iterator i = entrances.iterator(); i.hasNext();)
    {
      final PathItem item = (PathItem) i.next();
      if (item.getEntry() != null)
      {
        info.getEdgeCellInfos().add(item.getEntry());
      }
    }
    info.getEdgeCellInfos().add(new CellEntry(info.getEdge(), last.getCell(), last.point, last.getSegment(),
        last.direction, info.getStrongTargetPort(), null, EdgeRouter.NONE));
    final List points = info.calculatePathPoints();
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
    if (target == null)
    {
      return null;
    }
    for (int i = 0; i < context.sourceCellCount(); i++)
    {
      final PathItem start = new PathItem(context.getSourceCell(i), null, null, info.getStrongSourcePort(), null,
          EdgeRouter.NONE, 0);
      start.setHeuristicCosts(heuristic(info, start.point, target));
      queue.insert(start, start.getHeuristicCosts());
    }
    while (!queue.isEmpty())
    {
      if (configuration.getRestOfComputingTime() <= 0)
      {
        queue.clear();
        return null;
      }
      final PathItem item = (PathItem) queue.poll();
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
      if (!states(closed, item.getCell())[item.direction + 1])
      {
        continue;
      }
      states(closed, item.getCell())[item.direction + 1] = false;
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
    final PointD exit = interval.closest(item.point);
    final CellEntry entry = new CellEntry(info.getEdge(), item.getCell(), item.point, item.getSegment(),
        item.direction, exit, interval, EdgeRouter.directionOf(item.getCell(), next, interval));
    final int arrival = entry.getExitDirectionIndex();
    if (!states(closed, next)[arrival + 1])
    {
      return;
    }
    double cost = item.cost + stepCost(context, info, entry);
    final CellSegment[] segments = {interval};
    final CellEntry[] entries = {entry};
    for (Iterator i = extensions.iterator(); i.hasNext();)
    {
      final double[] costs = new double[1];
      ((PenaltyFunction) i.next()).fillCosts(item, next, segments, entries, costs, new double[]{Double.MAX_VALUE});
      cost += costs[0];
    }
    final double heuristic = heuristic(info, exit, target);
    final PathItem[] reached = (PathItem[]) open.get(next);
    final PathItem known = reached == null ? null : reached[arrival + 1];
    if (known != null && queue.isQueued(known))
    {
      if (known.cost + known.getHeuristicCosts() <= cost + heuristic)
      {
        return;
      }
      queue.remove(known);
    }
    final PathItem step = new PathItem(next, item, interval, exit, entry, arrival, cost);
    step.setHeuristicCosts(heuristic);
    if (reached == null)
    {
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
    final double dx = Math.max(0, Math.max(target.minX() - p.x, p.x - target.maxX()));
    final double dy = Math.max(0, Math.max(target.minY() - p.y, p.y - target.maxY()));
    final double penalty = info.getDescriptor().getPenaltySettings().getSegmentPenalty();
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
   * The cost of the way through the item's cell along the entry: its length, its bends, its
   * crossings and its steps against the monotonic mode.
   */
  private static double stepCost(RoutingContext context, EdgeInfo info, CellEntry entry)
  {
    final SegmentSettings descriptor = info.getDescriptor();
    final PenaltySettings penalties = descriptor.getPenaltySettings();
    double cost = penalties.getSegmentPenalty() * entry.length() / EdgeRouter.LENGTH_UNIT;
    cost += penalties.getShiftPenalty() * entry.getBendCount();
    cost += penalties.getEdgeBendPenalty()
        * (context.crossings(entry.enter, entry.corner) + context.crossings(entry.corner, entry.exit));
    final byte mode = descriptor.getMode();
    final PointD s = info.getStrongSourcePort();
    final PointD t = info.getStrongTargetPort();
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
}
