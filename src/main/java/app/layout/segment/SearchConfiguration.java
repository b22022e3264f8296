package app.layout.segment;

import app.geom.LayoutGraphModel;
import app.layout.grouping.GroupInfo;

/**
 * What a router run's partition and path search work with: the graph, its grouping, the router
 * with its settings, and the time left of the run's maximum duration.
 */
public class SearchConfiguration
{
  private final LayoutGraphModel graph;
  private final GroupInfo grouping;
  private final EdgeRouter edgeRouter;
  /**
   * The clock starts when the configuration is made, so any time spent before the search counts
   * against the maximum duration.
   */
  private final long started = System.currentTimeMillis();

  public SearchConfiguration(LayoutGraphModel graph, GroupInfo grouping, EdgeRouter edgeRouter)
  {
    this.graph = graph;
    this.grouping = grouping;
    this.edgeRouter = edgeRouter;
  }

  public LayoutGraphModel getGraph()
  {
    return graph;
  }

  public GroupInfo getGrouping()
  {
    return grouping;
  }

  public EdgeRouter getEdgeRouter()
  {
    return edgeRouter;
  }

  /**
   * The milliseconds left of the router's maximum duration, counted from when the configuration
   * was made; 0 once it is over.
   */
  public long getRestOfComputingTime()
  {
    // Clamped at 0: with a maximum of 1000 ms and 1200 ms gone, this gives 0, not -200.
    return Math.max(0, edgeRouter.getMaximumDuration() - (System.currentTimeMillis() - started));
  }
}
