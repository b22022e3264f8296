package com.intellij.openapi.graph.layout.router.polyline;

import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.grouping.Grouping;

public interface PathSearchConfiguration {
  LayoutGraph getGraph();
  Grouping getGrouping();
  EdgeRouter getEdgeRouter();
  /**
   * The remaining computing time is returned as a long.
   */
  long getRestOfComputingTime();
}
