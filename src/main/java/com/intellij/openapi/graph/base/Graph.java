package com.intellij.openapi.graph.base;

/**
 * A mutable graph. Removed nodes and edges can be put back with reInsertNode and reInsertEdge. The
 * reference edges and modes of the long createEdge form go to the model unchanged.
 */
public interface Graph extends GraphInterface {
  Node createNode();
  Edge createEdge(Node source, Node target);
  Edge createEdge(Node source, Edge sourceReference, Node target, Edge targetReference, int sourceMode, int targetMode);
  void removeNode(Node node);
  void removeEdge(Edge edge);
  void reInsertNode(Node node);
  void reInsertEdge(Edge edge);
  boolean isEmpty();
  int nodeCount();
  int edgeCount();
  NodeCursor nodes();
  EdgeCursor edges();
  Node firstNode();
  Node[] getNodeArray();
  Edge[] getEdgeArray();
  Edge getEdge(Node source, Node target);
  NodeMap createNodeMap();
  EdgeMap createEdgeMap();
  void addDataProvider(Object key, DataProvider provider);
  void removeDataProvider(Object key);
}
