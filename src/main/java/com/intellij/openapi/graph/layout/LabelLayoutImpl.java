package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;

public interface LabelLayoutImpl extends LabelLayout {
  OrientedRectangle getOrientedBox();
  void setOrientedBox(OrientedRectangle _orientedRectangle);
  YRectangle getBox();
  void setBox(YRectangle _yRectangle);
  Object getModelParameter();
  void setModelParameter(Object _o);
}
