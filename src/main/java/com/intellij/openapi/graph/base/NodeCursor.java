package com.intellij.openapi.graph.base;

public interface NodeCursor extends YCursor {
  Object current();
  Node node();
  void cyclicNext();
  void cyclicPrev();
}
