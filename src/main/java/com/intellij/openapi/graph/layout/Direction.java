package com.intellij.openapi.graph.layout;

/**
 * Turns and mirror give a new Direction; getDirection gives an int.
 */
public interface Direction {
  Direction getTurnCW();
  Direction getTurnCCW();
  Direction getMirror();
  boolean isHorizontal();
  boolean isVertical();
  int getDirection();
}
