package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.base.EdgeList;

public interface ChannelBasedPathRouting {
  /**
   * Lifecycle: initialize with a configuration, route edge lists, then clean up.
   */
  void initialize(PathSearchConfiguration _pathSearchConfiguration);
  void cleanup();
  void route(EdgeList _edgeList, PathSearchResult _pathSearchResult);
}
