package app.layout.segment;

import app.geom.LineSegment;
import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The route of an edge as the polyline stage and the edge groups see it: its points and the
 * segments between them.
 */
class Span
{
  private final TreeEntry edge;
  private final PointD[] route;
  private final LineSegment[] segments;

  /**
   * The lengths of the diagonal segments at the corners, in order, where they are given instead of
   * computed; null otherwise.
   */
  List weights;

  Span(TreeEntry edge, PointD[] route)
  {
    this.edge = edge;
    this.route = route;
    // A route of n points has n - 1 segments. bind reads segments[0], so a route needs at least
    // two points.
    this.segments = new LineSegment[route.length - 1];
    for (int i = 0; i < segments.length; i++)
    {
      segments[i] = new LineSegment(route[i], route[i + 1]);
    }
  }

  TreeEntry getEdge()
  {
    return edge;
  }

  /**
   * The segments of the route, from source to target.
   */
  LineSegment[] getPoints()
  {
    return segments;
  }

  /**
   * The span as a member of an edge group at the node: its first segment when the node is its
   * source, else its last.
   */
  Binding bind(GraphNode node)
  {
    // On a self-loop both ends are the node, and the source end is taken.
    final boolean source = edge.getStartNode() == node;
    // The byte tells which end the span is bound at: -1 at the source, 1 at the target.
    return new Binding(source ? segments[0] : segments[segments.length - 1], source ? (byte) -1 : (byte) 1);
  }

  /**
   * The runs of the route from the given end on, each after the one before.
   */
  PathState[] runs(boolean fromSource)
  {
    final PathState[] runs = new PathState[segments.length];
    for (int i = 0; i < runs.length; i++)
    {
      final LineSegment s = segments[fromSource ? i : segments.length - 1 - i];
      final PointD from = fromSource ? s.getFirstEnd() : s.getSecondEnd();
      final PointD to = fromSource ? s.getSecondEnd() : s.getFirstEnd();
      // Each run points back to the run before it, so runs[i] can reach every earlier run. Lengths
      // are rounded to whole units.
      runs[i] = new PathState(from, EdgeRouter.direction(from, to), i > 0 ? runs[i - 1] : null, (int) Math.round(s.length()));
    }
    return runs;
  }

  /**
   * The route with the corners of the boundaries and boundary pairs replaced by the ends of their
   * diagonal segments.
   */
  PointD[] cut(List boxes)
  {
    final List points = new ArrayList();
    int next = 0;
    for (Iterator i = boxes.iterator(); i.hasNext();)
    {
      final AbstractNodeBox box = (AbstractNodeBox) i.next();
      // A box's index is the route point just before its corner or corners. With index 3, a
      // Boundary keeps route[0..3], adds its diagonal ends, drops route[4] and resumes at 5. A
      // BoundaryPair drops route[4] and route[5] and resumes at 6.
      final int first = box instanceof Boundary ? ((Boundary) box).index : ((BoundaryPair) box).getFirst().index;
      final int corners = box instanceof Boundary ? 1 : 2;
      while (next <= first)
      {
        add(points, route[next++]);
      }
      for (Iterator p = box.getMap().iterator(); p.hasNext();)
      {
        add(points, (PointD) p.next());
      }
      next = first + 1 + corners;
    }
    while (next < route.length)
    {
      add(points, route[next++]);
    }
    return (PointD[]) points.toArray(new PointD[points.size()]);
  }

  private static void add(List points, PointD p)
  {
    // A point equal to the previous one is left out, so a diagonal end that meets a kept route
    // point appears only once.
    if (points.isEmpty() || !p.equals(points.get(points.size() - 1)))
    {
      points.add(p);
    }
  }
}
