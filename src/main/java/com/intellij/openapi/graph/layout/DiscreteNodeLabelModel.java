package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;

/**
 * A node label model with a fixed set of candidate positions.
 */
public interface DiscreteNodeLabelModel extends NodeLabelModel {
  int getCandidateMask();
  double getDistance();
  void setDistance(double _v);
  Object getDefaultParameter();
  boolean isParameterValid(Object _o);
  /**
   * Turns a label size, node box and model parameter into an oriented rectangle.
   */
  OrientedRectangle getLabelPlacement(YDimension _yDimension, NodeLayout _nodeLayout, Object _o);
  YList getLabelCandidates(NodeLabelLayout _nodeLabelLayout, NodeLayout _nodeLayout);
  /**
   * The reverse step: from a rectangle and node box to a model parameter.
   */
  Object createModelParameter(OrientedRectangle _orientedRectangle, NodeLayout _nodeLayout);
}
