package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;

/**
 * A layout graph whose node, edge and label layouts can be set.
 */
public interface DefaultLayoutGraph extends LayoutGraph {
  void setLayout(Node _node, NodeLayout _nodeLayout);
  void setLayout(Edge _edge, EdgeLayout _edgeLayout);
  /**
   * Node labels can be set one at a time or as an array; edge labels only as an array.
   */
  void setLabelLayout(Node _node, NodeLabelLayout _nodeLabelLayout);
  void setLabelLayout(Node _node, NodeLabelLayout[] _nodeLabelLayouts);
  void setLabelLayout(Edge _edge, EdgeLabelLayout[] _edgeLabelLayouts);
}
