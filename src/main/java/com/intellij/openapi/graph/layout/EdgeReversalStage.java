package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;

/**
 * Reverses edges of a LayoutGraph, either all of them or one given edge.
 */
public interface EdgeReversalStage extends AbstractLayoutStage {
  void reverseEdges(LayoutGraph _layoutGraph);
  void reverseEdge(LayoutGraph _layoutGraph, Edge _edge);
}
