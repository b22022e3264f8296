package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.GraphInterface;
import com.intellij.openapi.graph.base.Node;

public interface CopiedLayoutGraph extends LayoutGraph {
  Edge createEdge(Object _o);
  Node createNode(Object _o);
  void syncStructure();
  NodeLayout getLayout(Node _node);
  EdgeLayout getLayout(Edge _edge);
  NodeLabelLayout[] getLabelLayout(Node _node);
  EdgeLabelLayout[] getLabelLayout(Edge _edge);
  Node getFeature(NodeLabelLayout _nodeLabelLayout);
  Edge getFeature(EdgeLabelLayout _edgeLabelLayout);
  GraphLayout getLayoutForOriginalGraph();
  void commitLayoutToOriginalGraph();
  Object getOriginalNode(Node _node);
  Object getOriginalEdge(Edge _edge);
  Node getCopiedNode(Object _o);
  Edge getCopiedEdge(Object _o);
  GraphInterface getOriginalGraph();
  GraphLayout getOriginalLayout();
}
