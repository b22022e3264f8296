/*
 * Gives read-only access to a search configuration held by the delegate: the layout graph, its
 * grouping, the edge router and the remaining computing time. Each value is fetched from the
 * delegate on every call and wrapped into the public type, and this class has no setters.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.SearchConfiguration;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.grouping.Grouping;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

public class PathSearchConfigurationImpl extends GraphBase implements PathSearchConfiguration
{
  private final SearchConfiguration searchConfigurationDelegate;

  public PathSearchConfigurationImpl(final SearchConfiguration delegee)
  {
    super(delegee);
    this.searchConfigurationDelegate = delegee;
  }


  public LayoutGraph getGraph()
  {
    return (LayoutGraph) GraphBase.wrap(searchConfigurationDelegate.getGraph(), LayoutGraph.class);
  }


  public Grouping getGrouping()
  {
    return (Grouping) GraphBase.wrap(searchConfigurationDelegate.getGrouping(), Grouping.class);
  }


  public EdgeRouter getEdgeRouter()
  {
    return (EdgeRouter) GraphBase.wrap(searchConfigurationDelegate.getEdgeRouter(), EdgeRouter.class);
  }


  /**
   * Returned as the delegate's raw long with no conversion; this class applies no unit change or
   * clamping.
   */
  public long getRestOfComputingTime()
  {
    return searchConfigurationDelegate.getRestOfComputingTime();
  }
}
