package app.layout.segment;

import app.geom.CandidateFilter;
import app.geom.PointD;
import app.geom.Rect;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The port candidates at the two ends of one edge, as NodePortsInfo keeps them for its end nodes.
 * A boolean argument of true means the source end, false the target end.
 */
class PortCandidateMatcher
{
  private final RoutingContext context;
  private final TreeEntry edge;

  PortCandidateMatcher(RoutingContext context, TreeEntry edge)
  {
    this.context = context;
    this.edge = edge;
  }

  private GraphNode node(boolean source)
  {
    return source ? edge.getStartNode() : edge.getEndNode();
  }

  /**
   * All candidates of the end node, used or not.
   */
  Collection getCandidates(boolean source)
  {
    final NodePortsInfo info = NodePortsInfo.get(node(source));
    if (info == null)
    {
      // The shared empty list cannot be added to, so callers must not change what is returned.
      return Collections.EMPTY_LIST;
    }
    // Free candidates come first, then the used ones.
    final List all = info.freePorts();
    all.addAll(info.usedPorts());
    return all;
  }

  /**
   * The candidates of the end node that can still take an edge.
   */
  List getCandidateList(boolean source)
  {
    final NodePortsInfo info = NodePortsInfo.get(node(source));
    return info == null ? Collections.EMPTY_LIST : info.freePorts();
  }

  /**
   * The candidates that a path reaches by going from one cell into the entered cell through the
   * segment: those in the entered cell on the node side that the path runs into.
   */
  Collection getMatchingCandidates(Cell from, Cell entered, CellSegment segment, boolean source)
  {
    // The side is the node side that a path moving from the from cell into the entered cell
    // arrives at.
    final int side = EdgeRouter.ARRIVAL_SIDES[EdgeRouter.directionOf(from, entered, segment)];
    final Rect bounds = entered.getBounds();
    final List out = new ArrayList();
    for (Iterator i = getCandidates(source).iterator(); i.hasNext();)
    {
      final CandidateFilter candidate = (CandidateFilter) i.next();
      // Both the side and the location must fit; a candidate accepting the side but lying outside
      // the entered cell is left out.
      if (candidate.accepts(side) && bounds.contains(getLocation(candidate, source)))
      {
        out.add(candidate);
      }
    }
    return out;
  }

  /**
   * Where the candidate lies: its offset from the center of its node.
   */
  PointD getLocation(CandidateFilter candidate, boolean source)
  {
    final GraphNode node = node(source);
    // For a node centered at (50, 20), an offset of (-10, 0) gives (40, 20).
    return new PointD(context.getGraph().getCenterX(node) + candidate.getX(),
        context.getGraph().getCenterY(node) + candidate.getY());
  }
}
