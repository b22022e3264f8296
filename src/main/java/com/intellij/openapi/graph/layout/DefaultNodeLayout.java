package com.intellij.openapi.graph.layout;

public interface DefaultNodeLayout extends NodeLayout {
  /**
   * Sets both coordinates from the center; setX and setY set one each.
   */
  void setCenter(double _v, double _v1);
  void setHeight(double _v);
  void setWidth(double _v);
  void setX(double _v);
  void setY(double _v);
}
