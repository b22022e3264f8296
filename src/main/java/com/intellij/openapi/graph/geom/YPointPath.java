package com.intellij.openapi.graph.geom;

import com.intellij.openapi.graph.base.YList;

/**
 * Path of points; getPoint and toList wrap the model's answers.
 */
public interface YPointPath {
  int length();
  YPoint getPoint(int i);
  YList toList();
}
