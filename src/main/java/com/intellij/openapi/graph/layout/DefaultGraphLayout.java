package com.intellij.openapi.graph.layout;

import java.awt.Rectangle;

public interface DefaultGraphLayout extends GraphLayout {
  void setNodeLayout(Object _o, NodeLayout _nodeLayout);
  void setEdgeLayout(Object _o, EdgeLayout _edgeLayout);
  EdgeLayout getEdgeLayout(Object _o);
  NodeLayout getNodeLayout(Object _o);
  void setNodeLabelLayout(Object _o, NodeLabelLayout[] _nodeLabelLayouts);
  NodeLabelLayout[] getNodeLabelLayout(Object _o);
  void setEdgeLabelLayout(Object _o, EdgeLabelLayout[] _edgeLabelLayouts);
  EdgeLabelLayout[] getEdgeLabelLayout(Object _o);
  Rectangle getBoundingBox();
}
