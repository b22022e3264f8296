package com.intellij.openapi.graph.base;

/**
 * List of edges; firstEdge and edges wrap the model's entries.
 */
public interface EdgeList extends YList {
  Edge firstEdge();
  EdgeCursor edges();
}
