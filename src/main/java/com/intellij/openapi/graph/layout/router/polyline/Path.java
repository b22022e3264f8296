package com.intellij.openapi.graph.layout.router.polyline;

/**
 * Entrances are read and written by an int index, and length gives the count.
 */
public interface Path {
  com.intellij.openapi.graph.base.Edge getEdge();
  double getCost();
  CellEntrance getEntrance(int _i);
  void setEntrance(int _i, CellEntrance _cellEntrance);
  int positionOf(CellEntrance _cellEntrance);
  int length();
}
