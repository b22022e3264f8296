package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;

/**
 * Model parameters are typed Object, and the shown sources of them are createModelParameter and
 * getDefaultParameter.
 */
public interface FreeNodeLabelModel extends NodeLabelModel {
  Object getDefaultParameter();
  OrientedRectangle getLabelPlacement(YDimension _yDimension, NodeLayout _nodeLayout, Object _o);
  YList getLabelCandidates(NodeLabelLayout _nodeLabelLayout, NodeLayout _nodeLayout);
  Object createModelParameter(OrientedRectangle _orientedRectangle, NodeLayout _nodeLayout);

  /**
   * This parameter has a point but no angle, unlike the edge label parameter.
   */
  interface ModelParameter {
    YPoint getPoint();
    void setPoint(double _v, double _v1);
  }
}
