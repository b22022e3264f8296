package app.layout.segment;

import app.geom.PointD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Cuts the routes into their segments (see SegmentInfo) for the stages after it, gathers the
 * segments that edge groups share into clusters (see ClusterBuilder), and orders the segments by
 * where their neighbours go, at the start end first (see SegmentComparator), so that segments the
 * spacing stage cannot tell apart by place keep that order. Each edge info learns its segments,
 * and each course of a path through a cell the segments that come in and go out and their parts in
 * the cell (see CellSegmentPart).
 */
class CrossingStage
    implements LayoutStage2
{
  private LayoutContext context;

  public void applyTo(LayoutResult result, StageChain chain)
  {
    context = (LayoutContext) chain.getGraph();
    // Each route's segments are cut and registered before any group is clustered, since
    // ClusterBuilder reads them from the context.
    for (Iterator i = result.getRoutes().iterator(); i.hasNext();)
    {
      final Route route = (Route) i.next();
      final PointD[] points = Route.nodesOf(route);
      final List infos = new ArrayList();
      for (int k = 0; k + 1 < points.length; k++)
      {
        // Repeated points make no zero-length segment, but k still counts the route's points, so a
        // segment's index may skip a number.
        if (!points[k].equals(points[k + 1]))
        {
          final SegmentInfo info = new SegmentInfo(route, k, result.getContext());
          // Links each segment to the one before; the first segment of a route keeps previous
          // unset.
          if (!infos.isEmpty())
          {
            info.previous = (SegmentInfo) infos.get(infos.size() - 1);
            info.previous.next = info;
          }
          infos.add(info);
        }
      }
      context.add(route, infos);
      final EdgeInfo edgeInfo = result.getEdgeInfo(Route.edgeOf(route));
      // Edges without an edge info (not routed in this run) still have their segments in the
      // context.
      if (edgeInfo != null)
      {
        edgeInfo.setSegmentInfos(infos);
      }
    }
    for (Iterator i = result.getGroups().iterator(); i.hasNext();)
    {
      final ItemSet group = (ItemSet) i.next();
      final ClusterBuilder builder = new ClusterBuilder(group, result, context);
      final List members = group.getList();
      final List items = ItemSet.peekOrder(group);
      for (Iterator r = result.getRoutes().iterator(); r.hasNext();)
      {
        final Route route = (Route) r.next();
        // Index 0 of a group's list is its port and the members follow, so a member at list index
        // k has its path at items index k - 1; the port and non-members are skipped.
        final int k = members.indexOf(Route.edgeOf(route));
        if (k > 0)
        {
          // FORWARD when the group sits at the edge's start node, BACKWARD when it sits at the end
          // node.
          final boolean source = Route.edgeOf(route).getStartNode() == ItemSet.peekKey(group);
          builder.visit((QueueItem) items.get(k - 1), new Span(Route.edgeOf(route), Route.nodesOf(route)),
              source ? EdgeVisitor.FORWARD : EdgeVisitor.BACKWARD);
        }
      }
      builder.build();
    }
    final List items = context.toList(context.getGraph());
    // Collections.sort is stable, so sorting by key 1 and then by key 0 orders by key 0 with key 1
    // breaking its ties.
    Collections.sort(items, new SegmentComparator(this, 1));
    Collections.sort(items, new SegmentComparator(this, 0));
    // The rank is the segment's place in that final order, from 0.
    for (int k = 0; k < items.size(); k++)
    {
      ((SegmentInfo) items.get(k)).rank = k;
    }
    for (Iterator i = result.getRoutes().iterator(); i.hasNext();)
    {
      final EdgeInfo edgeInfo = result.getEdgeInfo(Route.edgeOf((Route) i.next()));
      if (edgeInfo != null)
      {
        cutIntoCells(edgeInfo);
      }
    }
  }

  /**
   * Tells each course of the edge's path which of its segments come in and go out, and hands it
   * their parts in its cell.
   */
  private static void cutIntoCells(EdgeInfo edgeInfo)
  {
    // Each course gets the segments from the first one holding its entry point to the last one
    // holding its exit point; a corner lies on two segments, so enter takes the earlier and exit
    // the later.
    for (Iterator i = edgeInfo.getEdgeCellInfos().iterator(); i.hasNext();)
    {
      final CellEntry entry = (CellEntry) i.next();
      int enter = -1;
      int exit = -1;
      for (int k = 0; k < edgeInfo.segmentCount(); k++)
      {
        final SegmentInfo info = edgeInfo.getSegmentInfo(k);
        if (enter < 0 && holds(info, entry.enter))
        {
          enter = k;
        }
        if (holds(info, entry.exit))
        {
          exit = k;
        }
      }
      // A course whose entry point no segment holds, or whose exit comes before its entry
      // (including no exit, -1), gets no segments.
      if (enter < 0 || exit < enter)
      {
        continue;
      }
      entry.setEnterSegmentNo(enter);
      entry.setExitSegmentNo(exit);
      entry.setEnterSegmentGroup(edgeInfo.getSegmentInfo(enter).getCluster());
      entry.setExitSegmentGroup(edgeInfo.getSegmentInfo(exit).getCluster());
      for (int k = enter; k <= exit; k++)
      {
        final SegmentInfo info = edgeInfo.getSegmentInfo(k);
        // Clips the segment to the cell along its own axis; low == high keeps a part of zero
        // length, low > high means the segment misses the cell.
        final double low = Math.max(info.min, info.vertical ? entry.cell.minY() : entry.cell.minX());
        final double high = Math.min(info.max, info.vertical ? entry.cell.maxY() : entry.cell.maxX());
        if (low <= high)
        {
          final CellSegmentPart part = new CellSegmentPart(info, entry.cell, low, high);
          entry.getCellSegmentInfos().add(part);
          info.addCellSegmentInfo(part);
        }
      }
    }
  }

  private static boolean holds(SegmentInfo info, PointD p)
  {
    // A vertical segment at x = 40 from y 10 to 50 holds (40, 30) but not (40.5, 30); the location
    // is compared with ==, so the point must lie exactly on the line.
    final double across = info.vertical ? p.x : p.y;
    final double along = info.vertical ? p.y : p.x;
    return across == info.getLocation() && info.min <= along && along <= info.max;
  }

  public void finish()
  {
    // A second call does nothing, since the context is dropped after clearing.
    if (context != null)
    {
      context.clear();
      context = null;
    }
  }
}
