package com.intellij.openapi.graph.base;

/**
 * A graph node; index and the three degree counts come straight from the model.
 */
public interface Node {
  Graph getGraph();
  int index();
  int degree();
  int inDegree();
  int outDegree();
  Edge firstOutEdge();
  Edge firstInEdge();
  EdgeCursor edges();
  EdgeCursor outEdges();
  EdgeCursor inEdges();
  NodeCursor successors();
  NodeCursor predecessors();
  NodeCursor neighbors();
}
