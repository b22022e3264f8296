/*
 * Drives the delegate path finder through the public PathSearch interface. Extensions, stored as
 * penalty functions, and extra enter interval calculators can be added or removed; init takes a
 * configuration, findPaths runs the search for one context, getFinalizedPath reads back an edge's
 * path, and clear is forwarded as is. Each argument is unwrapped to the delegate's type and each
 * result is wrapped back. Any required order of calls is left to the delegate, since nothing here
 * checks it.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.treemap.TreeEntry;
import app.layout.segment.IntervalCalculator;
import app.layout.segment.SearchConfiguration;
import app.layout.segment.PenaltyFunction;
import app.layout.segment.PathFinder;
import app.layout.segment.RoutingContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EnterIntervalCalculator;
import com.intellij.openapi.graph.layout.router.polyline.Path;
import com.intellij.openapi.graph.layout.router.polyline.PathSearch;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchContext;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchExtension;

public class PathSearchImpl extends GraphBase implements PathSearch
{
  private final PathFinder pathSearchDelegate;

  public PathSearchImpl(final PathFinder delegee)
  {
    super(delegee);
    this.pathSearchDelegate = delegee;
  }


  public boolean addPathSearchExtension(PathSearchExtension _pathSearchExtension)
  {
    // The delegate stores the extension as a PenaltyFunction; the boolean is the delegate's
    // answer, passed back unchanged.
    return pathSearchDelegate.addPathSearchExtension((PenaltyFunction) GraphBase.unwrap(_pathSearchExtension, PenaltyFunction.class));
  }


  public boolean removePathSearchExtension(PathSearchExtension _pathSearchExtension)
  {
    return pathSearchDelegate.removePathSearchExtension((PenaltyFunction) GraphBase.unwrap(_pathSearchExtension, PenaltyFunction.class));
  }


  public boolean addAdditionalEnterIntervalCalculator(EnterIntervalCalculator _enterIntervalCalculator)
  {
    // Same pattern for interval calculators, unwrapped to the delegate's IntervalCalculator; a
    // calculator that does not unwrap to that type makes the cast throw ClassCastException.
    return pathSearchDelegate.addAdditionalEnterIntervalCalculator((IntervalCalculator) GraphBase.unwrap(_enterIntervalCalculator, IntervalCalculator.class));
  }


  public boolean removeAdditionalEnterIntervalCalculator(EnterIntervalCalculator _enterIntervalCalculator)
  {
    return pathSearchDelegate.removeAdditionalEnterIntervalCalculator((IntervalCalculator) GraphBase.unwrap(_enterIntervalCalculator, IntervalCalculator.class));
  }


  public void init(PathSearchConfiguration _pathSearchConfiguration)
  {
    // The public configuration must unwrap to the delegate's SearchConfiguration; no null check is
    // made here before forwarding.
    pathSearchDelegate.init((SearchConfiguration) GraphBase.unwrap(_pathSearchConfiguration, SearchConfiguration.class));
  }


  public void clear()
  {
    pathSearchDelegate.clear();
  }


  public Path getFinalizedPath(com.intellij.openapi.graph.base.Edge _edge)
  {
    // The public Edge is unwrapped as a TreeEntry, the type the delegate uses for edges in this
    // call, and the delegate's path is wrapped as a public Path.
    return (Path) GraphBase.wrap(pathSearchDelegate.getFinalizedPath((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Path.class);
  }


  public void findPaths(PathSearchContext _pathSearchContext)
  {
    // The search runs inside the delegate and nothing is returned here, so results are read
    // afterwards through calls such as getFinalizedPath.
    pathSearchDelegate.findPaths((RoutingContext) GraphBase.unwrap(_pathSearchContext, RoutingContext.class));
  }
}
