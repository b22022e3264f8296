package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.EdgeList;

public interface EdgeRouter {
  void insertEdges(EdgeList _newEdges);
  /**
   * The virtual insert returns an int, while the plain insert returns nothing.
   */
  int insertEdgesVirtual(EdgeList _newEdges);
  void rerouteEdges(int _loopCounter, EdgeList _newEdges);
  void rerouteEdges(EdgeList _newEdges);
}
