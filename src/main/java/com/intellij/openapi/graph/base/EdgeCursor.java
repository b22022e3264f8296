package com.intellij.openapi.graph.base;

/**
 * Edge cursor whose cyclic moves wrap at the ends rather than stopping.
 */
public interface EdgeCursor extends YCursor {
  Edge edge();
  void cyclicNext();
  void cyclicPrev();
}
