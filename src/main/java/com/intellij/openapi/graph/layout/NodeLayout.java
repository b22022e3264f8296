package com.intellij.openapi.graph.layout;

public interface NodeLayout {
  double getX();
  double getY();
  double getWidth();
  double getHeight();
  /**
   * Location and size are each set as a pair. There are no setters for a single axis.
   */
  void setLocation(double x, double y);
  void setSize(double width, double height);
}
