package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeList;

public interface EdgeInserter {
  EdgeList insertEdge(EdgeList _edgeList, Edge _edge);
  /**
   * This overload takes explicit start and end edges in addition to the new edge.
   */
  EdgeList insertEdge(EdgeList _edgeList, Edge _startEdge, Edge _endEdge, Edge _newEdge);
}
