package com.intellij.openapi.graph.base;

public interface EdgeCursor extends YCursor {
  Object current();
  Edge edge();
  void cyclicNext();
  void cyclicPrev();
}
