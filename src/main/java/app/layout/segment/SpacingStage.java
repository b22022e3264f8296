package app.layout.segment;

import app.geom.GeomGraph;
import app.geom.PairHandler;
import app.geom.PointD;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.Iterator;
import java.util.List;

/**
 * Spaces parallel segments of different edges apart: first the vertical segments in x, then the
 * horizontal ones in y. The segments that come closer than the minimal edge to edge distance are
 * paired, each pair gets its constraints (see ConstraintBuilder), and then each free segment in
 * turn moves, within its bounds, to where the constraints it takes part in cost least, until none
 * moves; a segment moves only as far as that needs.
 */
class SpacingStage
    implements LayoutStage2
{
  public void applyTo(LayoutResult result, StageChain chain)
  {
    final GraphProvider provider = chain.getGraph();
    final EdgeRouter router = result.getContext().getEdgeRouter();
    final SegmentContext segments = new SegmentContext(router);
    final double gap = router.getDefaultEdgeLayoutDescriptor().getPreferredGap();
    for (int axis = 0; axis < 2; axis++)
    {
      final GeomGraph graph = new GeomGraph();
      for (Iterator i = provider.toList(provider.getGraph()).iterator(); i.hasNext();)
      {
        final SegmentInfo info = (SegmentInfo) i.next();
        if (info.vertical == (axis == 0))
        {
          graph.add(info);
        }
      }
      final Graph2 constraints = new Graph2();
      final Property minLength = constraints.createEdgeMap();
      final Property weight = constraints.createEdgeMap();
      final DoubleMap maxX = constraints.createNodeMap();
      final List items = graph.getItems();
      for (Iterator i = items.iterator(); i.hasNext();)
      {
        final SegmentInfo info = (SegmentInfo) i.next();
        info.vertex = constraints.createNode();
        maxX.setInt(info.vertex, (int) Math.ceil(info.max));
      }
      final ConstraintBuilder builder = new ConstraintBuilder(segments, constraints, minLength, weight, maxX);
      graph.forEachPair(gap, new PairHandler()
      {
        public void handle(Object first, Object second)
        {
          if (((SegmentInfo) first).getNode() != ((SegmentInfo) second).getNode())
          {
            builder.handle(first, second);
          }
        }
      });
      final double[] at = place(constraints, minLength, weight, items);
      for (Iterator i = items.iterator(); i.hasNext();)
      {
        final SegmentInfo info = (SegmentInfo) i.next();
        final double to = at[info.vertex.index()];
        if (to != info.location)
        {
          move(result, info, to);
        }
      }
    }
  }

  public void finish()
  {
    // the crossing stage clears the shared segments
  }

  /**
   * The places of the segments' vertices, found by moving one free segment at a time.
   */
  private static double[] place(Graph2 constraints, Property minLength, Property weight, List items)
  {
    final double[] at = new double[constraints.nodeCount()];
    for (Iterator i = items.iterator(); i.hasNext();)
    {
      final SegmentInfo info = (SegmentInfo) i.next();
      at[info.vertex.index()] = info.location;
    }
    boolean moved = true;
    for (int round = 0; moved && round < 100; round++)
    {
      moved = false;
      for (Iterator i = items.iterator(); i.hasNext();)
      {
        final SegmentInfo info = (SegmentInfo) i.next();
        if (info.isFixed())
        {
          continue;
        }
        final GraphNode v = info.vertex;
        final double current = at[v.index()];
        double best = current;
        double bestCost = cost(v, current, at, minLength, weight);
        final List candidates = new java.util.ArrayList();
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
              candidates.add(new Double(at[f.getStartNode().index()] + minLength.getInt(f) - minLength.getInt(e)));
            }
          }
        }
        for (Iterator c = candidates.iterator(); c.hasNext();)
        {
          final double x = Math.max(info.lower, Math.min(info.upper, ((Double) c.next()).doubleValue()));
          final double cost = cost(v, x, at, minLength, weight);
          if (cost < bestCost - 1e-9 || (cost < bestCost + 1e-9 && Math.abs(x - current) < Math.abs(best - current)))
          {
            best = x;
            bestCost = cost;
          }
        }
        if (best != current)
        {
          at[v.index()] = best;
          moved = true;
        }
      }
    }
    return at;
  }

  /**
   * What the constraints of the vertex cost with the vertex at x: each helper node it reaches lies
   * as low as its minimum lengths allow, and each edge into it costs its weight times its length.
   */
  private static double cost(GraphNode v, double x, double[] at, Property minLength, Property weight)
  {
    double cost = 0;
    for (EdgeIterator out = v.outEdges(); out.hasNode(); out.advance())
    {
      final GraphNode helper = out.getNode().getEndNode();
      double reach = Double.NEGATIVE_INFINITY;
      for (EdgeIterator in = helper.inEdges(); in.hasNode(); in.advance())
      {
        final TreeEntry f = in.getNode();
        reach = Math.max(reach, place(f.getStartNode(), v, x, at) + minLength.getInt(f));
      }
      for (EdgeIterator in = helper.inEdges(); in.hasNode(); in.advance())
      {
        final TreeEntry f = in.getNode();
        cost += weight.getInt(f) * (reach - place(f.getStartNode(), v, x, at));
      }
    }
    return cost;
  }

  private static double place(GraphNode u, GraphNode v, double x, double[] at)
  {
    return u == v ? x : at[u.index()];
  }

  /**
   * Moves the segment across to the given place in its route.
   */
  private static void move(LayoutResult result, SegmentInfo info, double to)
  {
    final int index = Route.indexOf(info.route);
    final PointD[] points = (PointD[]) Route.nodesOf(result.getRoute(index)).clone();
    for (int k = info.segment; k <= info.segment + 1; k++)
    {
      points[k] = info.vertical ? new PointD(to, points[k].y) : new PointD(points[k].x, to);
    }
    result.setPoints(index, points);
  }
}
