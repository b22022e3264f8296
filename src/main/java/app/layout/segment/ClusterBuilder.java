package app.layout.segment;

import app.geom.PointD;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gathers the spans of an edge group, as the crossing stage hands them in (FORWARD where the
 * group's node is their source, BACKWARD where it is their target), into clusters that share their
 * course from the group's node: the spans are taken in the order of where their end segment at the
 * node lies (see PositionComparator), each starts as a cluster of its own, and two clusters merge
 * while what their members share is at least strength long and the merged cluster costs no more
 * than the two (see Cluster). The segments of a cluster of two or more that begin in the shared
 * stretch are then marked with the cluster, so that the spacing stage keeps them together.
 */
class ClusterBuilder
    implements EdgeVisitor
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
  private final List bindings = new ArrayList();
  private final Map forward = new HashMap();
  private final Map routes = new HashMap();
  private final LayoutContext context;

  ClusterBuilder(ItemSet group, LayoutResult result, LayoutContext context)
  {
    this.graph = ItemSet.peekKey(group);
    this.context = context;
    // Rounded up: a preferred gap of 2.5 gives 3.
    this.strength = (int) Math.ceil(result.getContext().getEdgeRouter().getDefaultEdgeLayoutDescriptor().getPreferredGap());
    for (Iterator i = result.getRoutes().iterator(); i.hasNext();)
    {
      final Route route = (Route) i.next();
      // A later route of the same edge replaces an earlier one.
      routes.put(Route.edgeOf(route), route);
    }
  }

  /**
   * Takes the span of a member, whose path ends with the item.
   */
  public void visit(QueueItem item, Span span, byte direction)
  {
    nodes.add(span);
    forward.put(span, Boolean.valueOf(direction == FORWARD));
    // Null is stored as the route when the span's edge has no route in the result.
    bindings.add(new ShapeBinding((Route) routes.get(span.getEdge()), span));
  }

  void build()
  {
    // Pairs are tried in this order and the first fitting pair merges, so the order decides the
    // clusters.
    Collections.sort(nodes, new PositionComparator(this));
    final List clusters = new ArrayList();
    for (Iterator i = nodes.iterator(); i.hasNext();)
    {
      final Cluster cluster = new Cluster(this, (Span) i.next());
      Cluster.updateCostOf(cluster);
      clusters.add(cluster);
    }
    // After each merge the scan starts over from the first pair, since the merged cluster may now
    // fit with an earlier one.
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
          // A shared stretch shorter than strength blocks the merge whatever the cost.
          if (region.getWeight() >= strength && both.getCost() <= a.getCost() + b.getCost())
          {
            clusters.set(i, both);
            clusters.remove(j);
            merged = true;
          }
          else
          {
            // The rejected pair's stretch is dropped from filters, if it is there.
            filters.remove(region);
          }
        }
      }
    }
    for (Iterator i = clusters.iterator(); i.hasNext();)
    {
      final Cluster cluster = (Cluster) i.next();
      // Single-span clusters leave their segments unmarked.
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
    // Each cluster is stood for by its first member.
    final Span first = (Span) a.members.first();
    final Span second = (Span) b.members.first();
    final PathState[] ra = first.runs(((Boolean) forward.get(first)).booleanValue());
    final PathState[] rb = second.runs(((Boolean) forward.get(second)).booleanValue());
    final Slot slot = new Slot(0);
    // The first runs are always taken; later pairs are taken only while the slot has no segment
    // and both spans still have runs.
    slot.absorb(ra[0]);
    slot.absorb(rb[0]);
    for (int k = 1; !slot.hasSegment() && k < ra.length && k < rb.length; k++)
    {
      slot.absorb(ra[k]);
      slot.absorb(rb[k]);
    }
    double length = slot.getLength();
    // A cluster of two or more never gets a longer stretch than it already shares: slot length 40
    // with a sharing 25 and b single gives 25.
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
    // Each run is walked from its own origin: runs of 10 east and 20 south with length 15 end 5
    // below the second run's origin.
    for (int k = 0; k < runs.length; k++)
    {
      final int d = PathState.directionOf(runs[k]);
      final double step = Math.min(length, runs[k].getLength());
      p = PathState.originOf(runs[k]);
      p = new PointD(p.x + (d == EdgeRouter.EAST ? step : d == EdgeRouter.WEST ? -step : 0),
          p.y + (d == EdgeRouter.SOUTH ? step : d == EdgeRouter.NORTH ? -step : 0));
      length -= step;
      // A length longer than all runs ends at the far end of the last run.
      if (length <= 0)
      {
        break;
      }
    }
    return p;
  }

  /**
   * Marks the segments of the members that begin in the cluster's shared stretch.
   */
  private void mark(Cluster cluster)
  {
    final double shared = cluster.region.getWeight();
    for (Iterator i = bindings.iterator(); i.hasNext();)
    {
      final ShapeBinding binding = (ShapeBinding) i.next();
      if (!cluster.memberSet.contains(binding.segment))
      {
        continue;
      }
      final List infos = context.edgesOf(binding.context);
      final boolean source = ((Boolean) forward.get(binding.segment)).booleanValue();
      double reach = 0;
      for (int k = 0; k < infos.size(); k++)
      {
        // Segments are taken outwards from the node: in route order for a source, from the last
        // one back for a target.
        final SegmentInfo info = (SegmentInfo) infos.get(source ? k : infos.size() - 1 - k);
        // A segment that begins inside the stretch is marked even when it runs past it. The small
        // tolerance stops at an exact fit despite rounding: shared 30 with segments 10, 20 and 5
        // marks the first two.
        if (reach >= shared - 1e-6)
        {
          break;
        }
        info.setCluster(cluster);
        reach += info.max - info.min;
      }
    }
  }
}
