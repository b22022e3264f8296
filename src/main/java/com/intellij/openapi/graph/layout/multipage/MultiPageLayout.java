package com.intellij.openapi.graph.layout.multipage;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLabelLayout;

public interface MultiPageLayout {
  int pageCount();
  /**
   * Each page is its own LayoutGraph, fetched by int index. pageCount gives how many pages exist.
   */
  LayoutGraph getPage(int page);
  EdgeInfo getEdgeInfo(Edge e);
  NodeInfo getNodeInfo(Node pageNode);
  NodeLabelInfo getNodeLabelInfo(NodeLabelLayout label);
  EdgeLabelInfo getEdgeLabelInfo(EdgeLabelLayout label);
}
