package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Node;

public interface Face {
  boolean contains(Node _v);
  EdgeCursor edges();
  EdgePairCursor pairs();
  void insertEdges(Edge _iStartEdge, Edge _iEndEdge);
  /**
   * replaceEdge swaps one edge of the face for two new edges.
   */
  void replaceEdge(Edge _iEdge, Edge _iNewEdge1, Edge _iNewEdge2);
}
