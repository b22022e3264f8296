package com.intellij.openapi.graph.base;

/**
 * Node cursor whose cyclic moves wrap around instead of running off.
 */
public interface NodeCursor extends YCursor {
  Node node();
  void cyclicNext();
  void cyclicPrev();
}
