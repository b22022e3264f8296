package com.intellij.openapi.graph.layout.planar;

public interface FaceCursor {
  boolean ok();
  void next();
  void prev();
  void toFirst();
  void toLast();
  Object current();
  int size();
  /**
   * face returns the current element typed as a Face, while current returns an Object.
   */
  Face face();
}
