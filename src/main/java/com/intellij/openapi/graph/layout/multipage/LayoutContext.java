package com.intellij.openapi.graph.layout.multipage;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;

/**
 * Maps between page elements and original elements in both directions.
 */
public interface LayoutContext {
  Edge createEdge(Node src, Node tgt, Object delegate);
  Node createNode(Object delegate);
  void addNodeLabel(NodeLabelLayout nll, Node n);
  void addEdgeLabel(EdgeLabelLayout ell, Edge e);
  /**
   * Label removal reports success as a boolean, while adding a label returns nothing.
   */
  boolean removeNodeLabel(NodeLabelLayout nll, Node n);
  boolean removeEdgeLabel(EdgeLabelLayout ell, Edge e);
  LayoutGraph getGraph();
  MultiPageLayouter getLayouter();
  /**
   * Lookups take the element to map as an Object, not as a Node or an Edge.
   */
  Node getPageNode(Object originalNode);
  Edge getPageEdge(Object originalEdge);
  Node getOriginalNode(Object page$node);
  Edge getOriginalEdge(Object page$edge);
  EdgeLabelInfo getEdgeLabelInfo(EdgeLabelLayout pageLabel);
  NodeLabelInfo getNodeLabelInfo(NodeLabelLayout pageLabel);
  NodeInfo getNodeInfo(Node pageNode);
  EdgeInfo getEdgeInfo(Edge pageEdge);
}
