package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.Edge;

public interface EdgePairCursor {
  boolean ok();
  void next();
  void prev();
  void toFirst();
  void toLast();
  Object current();
  int size();
  /**
   * pair fills an Edge array supplied by the caller instead of returning a pair.
   */
  void pair(Edge[] _edges);
}
