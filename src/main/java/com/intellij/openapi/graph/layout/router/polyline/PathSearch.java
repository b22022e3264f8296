package com.intellij.openapi.graph.layout.router.polyline;

public interface PathSearch {
  /**
   * Every add and remove method returns a boolean instead of being void.
   */
  boolean addPathSearchExtension(PathSearchExtension _pathSearchExtension);
  boolean removePathSearchExtension(PathSearchExtension _pathSearchExtension);
  /**
   * Extra enter interval calculators are registered here, separately from the search extensions.
   */
  boolean addAdditionalEnterIntervalCalculator(EnterIntervalCalculator _enterIntervalCalculator);
  boolean removeAdditionalEnterIntervalCalculator(EnterIntervalCalculator _enterIntervalCalculator);
  void init(PathSearchConfiguration _pathSearchConfiguration);
  void clear();
  /**
   * Looks up a finalized path for a single edge.
   */
  Path getFinalizedPath(com.intellij.openapi.graph.base.Edge _edge);
  void findPaths(PathSearchContext _pathSearchContext);
}
