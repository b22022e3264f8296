package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.GraphInterface;
import com.intellij.openapi.graph.base.Node;

/**
 * A layout graph built as a copy of an original graph and layout.
 */
public interface CopiedLayoutGraph extends LayoutGraph {
  Edge createEdge(Object _o);
  Node createNode(Object _o);
  void syncStructure();
  GraphLayout getLayoutForOriginalGraph();
  void commitLayoutToOriginalGraph();
  /**
   * Original elements are plain Objects, while copied ones are Node and Edge.
   */
  Object getOriginalNode(Node _node);
  Object getOriginalEdge(Edge _edge);
  Node getCopiedNode(Object _o);
  Edge getCopiedEdge(Object _o);
  GraphInterface getOriginalGraph();
  GraphLayout getOriginalLayout();
}
