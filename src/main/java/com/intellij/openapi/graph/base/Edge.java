package com.intellij.openapi.graph.base;

/**
 * A directed edge; opposite returns the other end relative to the given node.
 */
public interface Edge {
  Graph getGraph();
  int index();
  Node source();
  Node target();
  Node opposite(Node node);
  boolean isSelfLoop();
}
