package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;

/**
 * The mutable form of LabelLayout, which adds setters for both box representations.
 */
public interface LabelLayoutImpl extends LabelLayout {
  void setOrientedBox(OrientedRectangle _orientedRectangle);
  void setBox(YRectangle _yRectangle);
}
