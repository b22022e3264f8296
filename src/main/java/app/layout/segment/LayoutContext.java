package app.layout.segment;

import app.geom.GeomGraph;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The segments of a run's routes, as the crossing stage cuts them, for the stages after it.
 */
class LayoutContext
    implements GraphProvider
{
  private GeomGraph graph = new GeomGraph();
  private final Map segments = new HashMap();

  public List edgesOf(Route route)
  {
    // Keyed by the route's index, not by the route object, so a route rebuilt with the same index
    // finds the same segments.
    final List list = (List) segments.get(new Integer(Route.indexOf(route)));
    return list != null ? list : Collections.EMPTY_LIST;
  }

  public List toList(GeomGraph g)
  {
    return g.getItems();
  }

  public GeomGraph getGraph()
  {
    return graph;
  }

  void add(Route route, List infos)
  {
    segments.put(new Integer(Route.indexOf(route)), infos);
    for (int i = 0; i < infos.size(); i++)
    {
      graph.add((SegmentInfo) infos.get(i));
    }
  }

  void clear()
  {
    // Makes a new graph rather than emptying the old one, so a graph handed out before keeps its
    // items.
    graph = new GeomGraph();
    segments.clear();
  }
}
