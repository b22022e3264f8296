package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;

public interface DefaultLayoutGraph extends LayoutGraph {
  NodeLayout getLayout(Node _node);
  void setLayout(Node _node, NodeLayout _nodeLayout);
  void setLayout(Edge _edge, EdgeLayout _edgeLayout);
  EdgeLayout getLayout(Edge _edge);
  NodeLabelLayout[] getLabelLayout(Node _node);
  void setLabelLayout(Node _node, NodeLabelLayout _nodeLabelLayout);
  void setLabelLayout(Node _node, NodeLabelLayout[] _nodeLabelLayouts);
  void setLabelLayout(Edge _edge, EdgeLabelLayout[] _edgeLabelLayouts);
  EdgeLabelLayout[] getLabelLayout(Edge _edge);
  Node getFeature(NodeLabelLayout _nodeLabelLayout);
  Edge getFeature(EdgeLabelLayout _edgeLabelLayout);
}
