package com.intellij.openapi.graph.layout;

public interface DefaultGraphLayout extends GraphLayout {
  /**
   * Layouts are keyed by Object; labels are set as whole arrays.
   */
  void setNodeLayout(Object _o, NodeLayout _nodeLayout);
  void setEdgeLayout(Object _o, EdgeLayout _edgeLayout);
  void setNodeLabelLayout(Object _o, NodeLabelLayout[] _nodeLabelLayouts);
  void setEdgeLabelLayout(Object _o, EdgeLabelLayout[] _edgeLabelLayouts);
}
