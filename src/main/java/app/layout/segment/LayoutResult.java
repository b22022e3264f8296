package app.layout.segment;

import app.geom.PointD;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes that a router run found, in the order they were found, and the run's partition.
 */
class LayoutResult
{
  private final RoutingContext context;
  private final List routes = new ArrayList();
  private final List groups = new ArrayList();

  LayoutResult(RoutingContext context)
  {
    this.context = context;
  }

  RoutingContext getContext()
  {
    return context;
  }

  void add(TreeEntry edge, PointD[] points)
  {
    routes.add(new Route(edge, points, routes.size()));
  }

  List getRoutes()
  {
    return routes;
  }

  Route getRoute(int index)
  {
    return (Route) routes.get(index);
  }

  void setPoints(int index, PointD[] points)
  {
    routes.set(index, new Route(Route.edgeOf(getRoute(index)), points, index));
  }

  /**
   * The edge groups of the run (see ItemSet).
   */
  List getGroups()
  {
    return groups;
  }
}
