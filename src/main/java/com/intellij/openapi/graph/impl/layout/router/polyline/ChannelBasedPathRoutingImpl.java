/*
 * Exposes a SpacingStage as a ChannelBasedPathRouting. initialize passes an unwrapped search
 * configuration, route passes an edge list together with a result object, and cleanup is forwarded
 * as is. The wrapper holds no state of its own and enforces no order between these calls.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.treemap.EdgeList2;
import app.layout.segment.SearchConfiguration;
import app.layout.segment.SpacingStage;
import app.layout.segment.LayoutResult;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.ChannelBasedPathRouting;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchResult;

public class ChannelBasedPathRoutingImpl extends GraphBase implements ChannelBasedPathRouting
{
  private final SpacingStage delegee;

  public ChannelBasedPathRoutingImpl(final SpacingStage delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public void initialize(PathSearchConfiguration _pathSearchConfiguration)
  {
    delegee.initialize((SearchConfiguration) GraphBase.unwrap(_pathSearchConfiguration, SearchConfiguration.class));
  }

  public void cleanup()
  {
    delegee.cleanup();
  }

  public void route(EdgeList _edgeList, PathSearchResult _pathSearchResult)
  {
    // The edge list is unwrapped to EdgeList2 and the result to LayoutResult; route returns
    // nothing, so any outcome reaches the caller only through the object behind the
    // PathSearchResult it passed in.
    delegee.route((EdgeList2) GraphBase.unwrap(_edgeList, EdgeList2.class), (LayoutResult) GraphBase.unwrap(_pathSearchResult, LayoutResult.class));
  }
}
