package com.intellij.openapi.graph.base;

/**
 * Simple list; YListImpl unwraps values on add and returns model objects.
 */
public interface YList {
  int size();
  boolean isEmpty();
  boolean add(Object o);
  Object first();
  void clear();
  YCursor cursor();
}
