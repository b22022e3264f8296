package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;

public interface FreeEdgeLabelModel extends EdgeLabelModel {
  Object getDefaultParameter();
  Object createModelParameter(OrientedRectangle _orientedRectangle, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1);
  OrientedRectangle getLabelPlacement(YDimension _yDimension, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1, Object _o);
  YList getLabelCandidates(EdgeLabelLayout _edgeLabelLayout, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1);

  interface ModelParameter {
    double getAngle();
    void setAngle(double _v);
    YPoint getPoint();
    void setPoint(double _v, double _v1);
  }
}
