package com.intellij.openapi.graph.layout;

public interface DefaultNodeLayout extends NodeLayout {
  void setLocation(double _v, double _v1);
  void setCenter(double _v, double _v1);
  void setSize(double _v, double _v1);
  void setHeight(double _v);
  void setWidth(double _v);
  void setX(double _v);
  void setY(double _v);
  double getHeight();
  double getWidth();
  double getX();
  double getY();
}
