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
 * spacing stage cannot tell apart by place keep that order.
 */
class CrossingStage
    implements LayoutStage2
{
  private LayoutContext context;

  public void applyTo(LayoutResult result, StageChain chain)
  {
    context = (LayoutContext) chain.getGraph();
    for (Iterator i = result.getRoutes().iterator(); i.hasNext();)
    {
      final Route route = (Route) i.next();
      final PointD[] points = Route.nodesOf(route);
      final List infos = new ArrayList();
      for (int k = 0; k + 1 < points.length; k++)
      {
        if (!points[k].equals(points[k + 1]))
        {
          infos.add(new SegmentInfo(route, k, result.getContext()));
        }
      }
      context.add(route, infos);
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
        final int k = members.indexOf(Route.edgeOf(route));
        if (k > 0)
        {
          final boolean source = Route.edgeOf(route).getStartNode() == ItemSet.peekKey(group);
          builder.visit((QueueItem) items.get(k - 1), new Span(Route.edgeOf(route), Route.nodesOf(route)),
              source ? EdgeVisitor.FORWARD : EdgeVisitor.BACKWARD);
        }
      }
      builder.build();
    }
    final List items = context.toList(context.getGraph());
    Collections.sort(items, new SegmentComparator(this, 1));
    Collections.sort(items, new SegmentComparator(this, 0));
  }

  public void finish()
  {
    if (context != null)
    {
      context.clear();
      context = null;
    }
  }
}
