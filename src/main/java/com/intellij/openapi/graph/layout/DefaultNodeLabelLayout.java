package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;

public interface DefaultNodeLabelLayout extends NodeLabelLayout {
  YRectangle getBox();
  OrientedRectangle getOrientedBox();
  NodeLabelModel getLabelModel();
  void setModelParameter(Object _o);
  Object getModelParameter();
  Node getNode();
}
