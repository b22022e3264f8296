package app.layout.segment;

import app.geom.GeomGraph;
import app.geom.PairHandler;
import app.geom.PointD;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Spaces parallel segments of different edges apart, channel by channel: first the vertical
 * segments in x, then the horizontal ones in y. A free segment with a preferred alignment first
 * goes where that puts it in its location range. The segments that come closer than the minimal
 * edge to edge distance are paired, each pair gets its constraints (see ConstraintBuilder), and
 * segments joined by pairs make a channel. In each channel each free segment in turn moves, within
 * its bounds, to where the constraints it takes part in cost least, until none moves; a segment
 * moves only as far as that needs. The segments then lie where the channels put them, and each
 * route follows its segments.
 */
public class SpacingStage
    implements LayoutStage2
{
  private SearchConfiguration configuration;
  private final List channels = new ArrayList();

  public void initialize(SearchConfiguration configuration)
  {
    this.configuration = configuration;
    channels.clear();
  }

  public void cleanup()
  {
    configuration = null;
    channels.clear();
  }

  public void applyTo(LayoutResult result, StageChain chain)
  {
    initialize(result.getContext().getConfiguration());
    final EdgeList2 edges = new EdgeList2();
    for (Iterator i = result.getRoutes().iterator(); i.hasNext();)
    {
      edges.add(Route.edgeOf((Route) i.next()));
    }
    route(edges, result);
  }

  public void finish()
  {
    cleanup();
  }

  /**
   * The channels of the last route, vertical ones first.
   */
  List getChannels()
  {
    return channels;
  }

  /**
   * Spaces the segments of the edges apart, as the crossing stage cut and ordered them, and gives
   * the edges' paths in the result the new points.
   */
  public void route(EdgeList2 edges, LayoutResult result)
  {
    final EdgeRouter router = configuration.getEdgeRouter();
    final SegmentContext segments = new SegmentContext(router);
    final double gap = router.getDefaultEdgeLayoutDescriptor().getPreferredGap();
    final List all = new ArrayList();
    for (EdgeIterator it = edges.edges(); it.hasNode(); it.advance())
    {
      final EdgeInfo info = result.getEdgeInfo(it.getNode());
      for (int k = 0; info != null && k < info.segmentCount(); k++)
      {
        all.add(info.getSegmentInfo(k));
      }
    }
    // Sorted by the crossing stage's rank, so segments enter each axis's graph in that order.
    Collections.sort(all, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return ((SegmentInfo) a).rank - ((SegmentInfo) b).rank;
      }
    });
    // Linked set: each moved edge is listed once, in the order it first moved, and its path is
    // rewritten after both axes.
    final Set moved = new LinkedHashSet();
    for (int axis = 0; axis < 2; axis++)
    {
      final GeomGraph graph = new GeomGraph();
      for (Iterator i = all.iterator(); i.hasNext();)
      {
        final SegmentInfo info = (SegmentInfo) i.next();
        if (info.vertical == (axis == 0))
        {
          // The preferred alignment is applied before pairing, so pairs and channels already see
          // the new location.
          if (!info.isFixed() && info.getPreferredLocation() != info.getLocation())
          {
            info.setLocation(info.getPreferredLocation());
            moved.add(info.getEdge());
          }
          graph.add(info);
        }
      }
      final Graph2 constraints = new Graph2();
      final Property minLength = constraints.createEdgeMap();
      final Property weight = constraints.createEdgeMap();
      final DoubleMap maxX = constraints.createNodeMap();
      final List items = graph.getItems();
      // Indexed by vertex index and sized to the items, so every vertex made below must have an
      // index under their count.
      final SegmentInfo[] byVertex = new SegmentInfo[items.size()];
      final Map channelOf = new HashMap();
      for (Iterator i = items.iterator(); i.hasNext();)
      {
        final SegmentInfo info = (SegmentInfo) i.next();
        info.vertex = constraints.createNode();
        byVertex[info.vertex.index()] = info;
        // Rounded up to an int: a max of 12.3 gives 13.
        maxX.setInt(info.vertex, (int) Math.ceil(info.max));
        // Every segment starts as a channel of its own; join merges these lists.
        final List channel = new ArrayList();
        channel.add(info);
        channelOf.put(info, channel);
      }
      final ConstraintBuilder builder = new ConstraintBuilder(segments, constraints, minLength, weight, maxX);
      graph.forEachPair(gap, new PairHandler()
      {
        public void handle(Object first, Object second)
        {
          // Segments of the same edge are never paired, constrained or put into one channel by
          // this handler.
          if (((SegmentInfo) first).getEdge() != ((SegmentInfo) second).getEdge())
          {
            builder.handle(first, second);
            join(channelOf, first, second);
          }
        }
      });
      for (Iterator i = items.iterator(); i.hasNext();)
      {
        final List members = (List) channelOf.get(i.next());
        // A merged list is shared by all its members. Clearing it after the first member makes the
        // others skip it, so each channel is built and placed once.
        if (!members.isEmpty())
        {
          // Ordered by vertex index, which is the items' order within this axis.
          Collections.sort(members, new Comparator()
          {
            public int compare(Object a, Object b)
            {
              return ((SegmentInfo) a).vertex.index() - ((SegmentInfo) b).vertex.index();
            }
          });
          final SegmentChannel channel = new SegmentChannel(axis == 0);
          for (Iterator m = members.iterator(); m.hasNext();)
          {
            channel.addSegment((SegmentInfo) m.next());
          }
          members.clear();
          channels.add(channel);
          place(channel, minLength, weight, byVertex);
          for (int k = 0; k < channel.segmentCount(); k++)
          {
            final SegmentInfo info = channel.getSegment(k);
            // Only segments whose placement changed mark their edge as moved.
            if (channel.getCurrentLocation(info) != info.getLocation())
            {
              info.setLocation(channel.getCurrentLocation(info));
              moved.add(info.getEdge());
            }
          }
        }
      }
    }
    // Runs after both axes, so an edge moved in x and in y is rewritten once, from its segments'
    // final locations.
    for (Iterator i = moved.iterator(); i.hasNext();)
    {
      final TreeEntry edge = (TreeEntry) i.next();
      final List points = result.getEdgeInfo(edge).calculatePathPoints();
      result.setPoints(Route.indexOf(result.getPath(edge)), (PointD[]) points.toArray(new PointD[points.size()]));
    }
  }

  /**
   * Puts the segments of the two channels into one.
   */
  private static void join(Map channelOf, Object first, Object second)
  {
    final List a = (List) channelOf.get(first);
    final List b = (List) channelOf.get(second);
    // Afterwards every member of b maps to a, so later lookups see one merged list.
    if (a != b)
    {
      a.addAll(b);
      for (Iterator i = b.iterator(); i.hasNext();)
      {
        channelOf.put(i.next(), a);
      }
    }
  }

  /**
   * Places the segments of the channel by moving one free segment at a time.
   */
  private static void place(SegmentChannel channel, Property minLength, Property weight, SegmentInfo[] byVertex)
  {
    boolean moved = true;
    // At most 100 rounds, so moves that keep undoing each other still end. The loop stops early
    // once a full round moves nothing.
    for (int round = 0; moved && round < 100; round++)
    {
      moved = false;
      for (int s = 0; s < channel.segmentCount(); s++)
      {
        final SegmentInfo info = channel.getSegment(s);
        if (info.isFixed())
        {
          continue;
        }
        final GraphNode v = info.vertex;
        final double current = channel.getCurrentLocation(info);
        double best = current;
        double bestCost = cost(channel, v, current, minLength, weight, byVertex);
        final List candidates = new ArrayList();
        candidates.add(new Double(info.lower));
        candidates.add(new Double(info.upper));
        for (EdgeIterator out = v.outEdges(); out.hasNode(); out.advance())
        {
          final TreeEntry e = out.getNode();
          for (EdgeIterator in = e.getEndNode().inEdges(); in.hasNode(); in.advance())
          {
            final TreeEntry f = in.getNode();
            if (f != e)
            {
              // Where v's edge into this helper becomes as tight as f's: f's start + f's min
              // length - e's min length. With f starting at 40, f's min length 10 and e's 5, the
              // candidate is 45.
              candidates.add(new Double(at(channel, f.getStartNode(), byVertex) + minLength.getInt(f) - minLength.getInt(e)));
            }
          }
        }
        for (Iterator c = candidates.iterator(); c.hasNext();)
        {
          // Each candidate is clamped into the segment's location range.
          final double x = Math.max(info.lower, Math.min(info.upper, ((Double) c.next()).doubleValue()));
          final double cost = cost(channel, v, x, minLength, weight, byVertex);
          // A cost within 1e-9 of the best counts as a tie, and a tie goes to the candidate
          // nearest the current location, so a segment moves only as far as it needs to.
          if (cost < bestCost - 1e-9 || (cost < bestCost + 1e-9 && Math.abs(x - current) < Math.abs(best - current)))
          {
            best = x;
            bestCost = cost;
          }
        }
        if (best != current)
        {
          channel.setCurrentLocation(info, best);
          moved = true;
        }
      }
    }
  }

  /**
   * What the constraints of the vertex cost with the vertex at x: each helper node it reaches lies
   * as low as its minimum lengths allow, and each edge into it costs its weight times its length.
   */
  private static double cost(SegmentChannel channel, GraphNode v, double x, Property minLength, Property weight,
                             SegmentInfo[] byVertex)
  {
    double cost = 0;
    for (EdgeIterator out = v.outEdges(); out.hasNode(); out.advance())
    {
      final GraphNode helper = out.getNode().getEndNode();
      // The helper lies at the greatest start + min length over its in-edges. Starts at 10 and 20
      // with min lengths 5 and 0 give 20, costing w1 * 10 + w2 * 0.
      double reach = Double.NEGATIVE_INFINITY;
      for (EdgeIterator in = helper.inEdges(); in.hasNode(); in.advance())
      {
        final TreeEntry f = in.getNode();
        reach = Math.max(reach, place(channel, f.getStartNode(), v, x, byVertex) + minLength.getInt(f));
      }
      for (EdgeIterator in = helper.inEdges(); in.hasNode(); in.advance())
      {
        final TreeEntry f = in.getNode();
        cost += weight.getInt(f) * (reach - place(channel, f.getStartNode(), v, x, byVertex));
      }
    }
    return cost;
  }

  private static double place(SegmentChannel channel, GraphNode u, GraphNode v, double x, SegmentInfo[] byVertex)
  {
    // v is taken at the tried x; every other node stays at its current location in the channel.
    return u == v ? x : at(channel, u, byVertex);
  }

  private static double at(SegmentChannel channel, GraphNode u, SegmentInfo[] byVertex)
  {
    return channel.getCurrentLocation(byVertex[u.index()]);
  }
}
