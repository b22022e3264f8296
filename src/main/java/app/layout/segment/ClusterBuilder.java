package app.layout.segment;

import app.geom.PointD;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gathers the spans of an edge group into clusters that share their course from the group's node:
 * each span starts as a cluster of its own, and two clusters merge while what their members share
 * is worth sharing (see Checker) and the merged cluster costs no more than the two (see Cluster).
 * The segments of a cluster of two or more that lie in the shared stretch are then marked with the
 * cluster, so that the spacing stage keeps them together.
 */
class ClusterBuilder
{
  /** The node that the group's edges meet at. */
  final GraphNode graph;
  /** The shared stretches of the clusters made. */
  final List filters = new ArrayList();
  /** The spans of the group. */
  final List nodes = new ArrayList();
  final Checker checker = new DefaultChecker();
  /** The least length of a shared stretch. */
  final int strength;
  private final List routes = new ArrayList();
  private final LayoutContext context;

  ClusterBuilder(ItemSet group, LayoutResult result, LayoutContext context)
  {
    this.graph = ItemSet.peekKey(group);
    this.context = context;
    this.strength = (int) Math.ceil(result.getContext().getEdgeRouter().getDefaultEdgeLayoutDescriptor().getPreferredGap());
    final List members = group.getList();
    for (Iterator i = result.getRoutes().iterator(); i.hasNext();)
    {
      final Route route = (Route) i.next();
      if (members.indexOf(Route.edgeOf(route)) > 0)
      {
        nodes.add(new Span(Route.edgeOf(route), Route.nodesOf(route)));
        routes.add(route);
      }
    }
  }

  void build()
  {
    final List clusters = new ArrayList();
    for (Iterator i = nodes.iterator(); i.hasNext();)
    {
      final Cluster cluster = new Cluster(this, (Span) i.next());
      Cluster.updateCostOf(cluster);
      clusters.add(cluster);
    }
    boolean merged = true;
    while (merged)
    {
      merged = false;
      for (int i = 0; i < clusters.size() && !merged; i++)
      {
        for (int j = i + 1; j < clusters.size() && !merged; j++)
        {
          final Cluster a = (Cluster) clusters.get(i);
          final Cluster b = (Cluster) clusters.get(j);
          final Filter region = shared(a, b);
          final Cluster both = new Cluster(this, a, b, region);
          Cluster.updateCostOf(both);
          if (region.getWeight() >= strength && both.getCost() <= a.getCost() + b.getCost())
          {
            clusters.set(i, both);
            clusters.remove(j);
            merged = true;
          }
          else
          {
            filters.remove(region);
          }
        }
      }
    }
    for (Iterator i = clusters.iterator(); i.hasNext();)
    {
      final Cluster cluster = (Cluster) i.next();
      if (cluster.members.size() > 1)
      {
        mark(cluster);
      }
    }
  }

  /**
   * The stretch from the group's node that the first members of both clusters run along together,
   * no longer than what each cluster of two or more already shares.
   */
  private Filter shared(Cluster a, Cluster b)
  {
    final Span first = (Span) a.members.first();
    final Span second = (Span) b.members.first();
    final boolean source = first.getEdge().getStartNode() == graph;
    final PathState[] ra = first.runs(source);
    final PathState[] rb = second.runs(second.getEdge().getStartNode() == graph);
    final Slot slot = new Slot(0);
    slot.absorb(ra[0]);
    slot.absorb(rb[0]);
    for (int k = 1; !slot.hasSegment() && k < ra.length && k < rb.length; k++)
    {
      slot.absorb(ra[k]);
      slot.absorb(rb[k]);
    }
    double length = slot.getLength();
    if (a.members.size() > 1)
    {
      length = Math.min(length, a.region.getWeight());
    }
    if (b.members.size() > 1)
    {
      length = Math.min(length, b.region.getWeight());
    }
    final PointD start = PathState.originOf(ra[0]);
    return new Filter(start, pointAt(ra, length));
  }

  /**
   * The point the runs reach after the given length.
   */
  private static PointD pointAt(PathState[] runs, double length)
  {
    PointD p = PathState.originOf(runs[0]);
    for (int k = 0; k < runs.length; k++)
    {
      final int d = PathState.directionOf(runs[k]);
      final double step = Math.min(length, runs[k].getLength());
      p = PathState.originOf(runs[k]);
      p = new PointD(p.x + (d == EdgeRouter.EAST ? step : d == EdgeRouter.WEST ? -step : 0),
          p.y + (d == EdgeRouter.SOUTH ? step : d == EdgeRouter.NORTH ? -step : 0));
      length -= step;
      if (length <= 0)
      {
        break;
      }
    }
    return p;
  }

  /**
   * Marks the segments of the members that lie in the cluster's shared stretch.
   */
  private void mark(Cluster cluster)
  {
    final double shared = cluster.region.getWeight();
    for (Iterator i = cluster.members.iterator(); i.hasNext();)
    {
      final Span span = (Span) i.next();
      final Route route = (Route) routes.get(nodes.indexOf(span));
      final List infos = context.edgesOf(route);
      final boolean source = span.getEdge().getStartNode() == graph;
      double reach = 0;
      for (int k = 0; k < infos.size(); k++)
      {
        final SegmentInfo info = (SegmentInfo) infos.get(source ? k : infos.size() - 1 - k);
        reach += info.max - info.min;
        if (reach > shared + 1e-6)
        {
          break;
        }
        info.cluster = cluster;
      }
    }
  }
}
