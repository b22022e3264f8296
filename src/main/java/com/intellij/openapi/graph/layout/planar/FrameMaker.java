package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.layout.LayoutGraph;

public interface FrameMaker {
  void createFrame(LayoutGraph _layoutGraph);
  /**
   * createFrame and deleteFrame form a pair over a LayoutGraph.
   */
  void deleteFrame(LayoutGraph _layoutGraph);
}
