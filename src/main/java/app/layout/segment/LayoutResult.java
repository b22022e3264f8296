package app.layout.segment;

import app.geom.PointD;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of a router run's path search: the routes found, in the order they were found, the
 * edge infos of the edges searched, the run's edge groups, and the run's context.
 */
public class LayoutResult
{
  private final RoutingContext context;
  private final List routes = new ArrayList();
  private final Map positions = new HashMap();
  private final Map edgeInfos = new HashMap();
  private final List groups = new ArrayList();

  LayoutResult(RoutingContext context)
  {
    this.context = context;
  }

  RoutingContext getContext()
  {
    return context;
  }

  /**
   * Sets the edge's path; a path set before is replaced in its place.
   */
  public void setPath(TreeEntry edge, Route path)
  {
    final Integer position = (Integer) positions.get(edge);
    // A new edge takes the next index, while a known one keeps its place. This keeps the routes in
    // the order their edges were first set.
    final int index = position != null ? position.intValue() : routes.size();
    // The route is rebuilt with its place in the list as its index. The index of the path passed
    // in, -1 from PathFinder, is not kept.
    final Route route = new Route(edge, Route.nodesOf(path), index, Route.entrancesOf(path), path.getCost());
    if (position != null)
    {
      routes.set(index, route);
    }
    else
    {
      positions.put(edge, new Integer(index));
      routes.add(route);
    }
  }

  /**
   * The edge's path; null when it has none.
   */
  public Route getPath(TreeEntry edge)
  {
    final Integer position = (Integer) positions.get(edge);
    return position != null ? getRoute(position.intValue()) : null;
  }

  void addEdgeInfo(EdgeInfo info)
  {
    // One info per edge; a later info for the same edge replaces the earlier one.
    edgeInfos.put(info.getEdge(), info);
  }

  public EdgeInfo getEdgeInfo(TreeEntry edge)
  {
    return (EdgeInfo) edgeInfos.get(edge);
  }

  public EdgeInfo getEdgeInfo(Route path)
  {
    return getEdgeInfo(Route.edgeOf(path));
  }

  List getRoutes()
  {
    return routes;
  }

  Route getRoute(int index)
  {
    return (Route) routes.get(index);
  }

  /**
   * Gives the route at the index other points, keeping its path.
   */
  void setPoints(int index, PointD[] points)
  {
    final Route route = getRoute(index);
    // Only the points change. Edge, index, entrances and cost are carried over.
    routes.set(index, new Route(Route.edgeOf(route), points, index, Route.entrancesOf(route), route.getCost()));
  }

  /**
   * The edge groups of the run (see ItemSet).
   */
  List getGroups()
  {
    return groups;
  }
}
