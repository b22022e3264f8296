package com.intellij.openapi.graph.base;

/**
 * Position over a sequence; YCursorImpl answers ok from the model's hasNode.
 */
public interface YCursor {
  boolean ok();
  void next();
  void prev();
  void toFirst();
  void toLast();
  int size();
  Object current();
}
