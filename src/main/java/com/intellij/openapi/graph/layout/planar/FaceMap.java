package com.intellij.openapi.graph.layout.planar;

public interface FaceMap {
  /**
   * The getters take an Object, while the setters require a Face.
   */
  Object get(Object _f);
  int getInt(Object _f);
  double getDouble(Object _f);
  boolean getBool(Object _f);
  void set(Face _f, Object _value);
  void setBool(Face _f, boolean _value);
  void setDouble(Face _f, double _value);
  void setInt(Face _f, int _value);
}
