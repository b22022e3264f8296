package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.Edge;

public interface EdgeOrder {
  /**
   * Gives the edge that follows a given edge in this order.
   */
  Edge followingEdge(Edge _iEdge);
}
