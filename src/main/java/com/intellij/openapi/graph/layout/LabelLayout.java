package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;

/**
 * Exposes a YRectangle box and an OrientedRectangle. Only the model parameter can be set here.
 */
public interface LabelLayout {
  YRectangle getBox();
  OrientedRectangle getOrientedBox();
  Object getModelParameter();
  void setModelParameter(Object _o);
}
