package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;

public interface EdgeReversalStage extends AbstractLayoutStage {
  boolean canLayout(LayoutGraph _layoutGraph);
  void doLayout(LayoutGraph _layoutGraph);
  void reverseEdges(LayoutGraph _layoutGraph);
  void reverseEdge(LayoutGraph _layoutGraph, Edge _edge);
}
